/*
 * Lets the ad side ask the content player for its current progress as a VideoProgressUpdate.
 */
package com.naver.ads.video.player

import com.naver.ads.video.VideoProgressUpdate

interface ContentProgressProvider {

    fun getProgressUpdate(): VideoProgressUpdate
}
