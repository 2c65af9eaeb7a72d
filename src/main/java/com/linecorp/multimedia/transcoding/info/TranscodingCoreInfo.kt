/*
 * Carries source and target paths with optional trim, track selection and decorations for one job.
 */
package com.linecorp.multimedia.transcoding.info

import com.linecorp.multimedia.transcoding.info.decoration.VideoDecorationRenderInfo
import com.linecorp.recorder.BasicTrackSelector
import com.linecorp.recorder.TrimRange

data class TranscodingCoreInfo(val originalFilePath: String, val targetFilePath: String) {

    /**
     * Generated equality uses only the two paths; these body properties never affect equals or
     * hashCode.
     */
    val priority: Int = 1
    var trimRange: TrimRange? = null
    var trackSelector = BasicTrackSelector(true, true)
    val decorationRenderInfo: VideoDecorationRenderInfo = VideoDecorationRenderInfo()

}
