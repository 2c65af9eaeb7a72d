/*
 * Extends a resolved creative with linear-video data: media and caption files, icons, interactive
 * and mezzanine files, plus skip offset and duration as Long values.
 */
package com.naver.ads.video.vast

import com.naver.ads.video.vast.raw.ClosedCaptionFile
import com.naver.ads.video.vast.raw.InteractiveCreativeFile
import com.naver.ads.video.vast.raw.MediaFile
import com.naver.ads.video.vast.raw.Mezzanine

interface ResolvedLinear : ResolvedCreative {

    val skipOffset: Long

    val mediaFiles: List<MediaFile>

    val duration: Long

    val closedCaptionFiles: List<ClosedCaptionFile>

    val icons: List<ResolvedIcon>

    val interactiveCreativeFile: InteractiveCreativeFile?

    val mezzanine: Mezzanine?
}
