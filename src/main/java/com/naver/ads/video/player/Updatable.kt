/*
 * Contract for views that redraw from an ad's state, progress and display flag.
 */
package com.naver.ads.video.player

import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoProgressUpdate

interface Updatable {
    fun update(
        state: VideoAdState,
        progressUpdate: VideoProgressUpdate,
        display: Boolean
    )
}
