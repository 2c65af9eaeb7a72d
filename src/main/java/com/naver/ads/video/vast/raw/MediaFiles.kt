package com.naver.ads.video.vast.raw

/** VAST MediaFiles element, as read by the VAST parser. */
interface MediaFiles {
    val mediaFile: List<MediaFile>
    val mezzanine: Mezzanine?
    val interactiveCreativeFile: InteractiveCreativeFile?
    val closedCaptionFiles: List<ClosedCaptionFile>
}
