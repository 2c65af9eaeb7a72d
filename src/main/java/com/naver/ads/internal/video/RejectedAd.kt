package com.naver.ads.internal.video

import com.naver.ads.video.VideoAdLoadError
import com.naver.ads.video.vast.raw.Extension

/** An ad of a VAST response that failed to load, with the error URLs to report it to. */
internal interface RejectedAd {
    val error: VideoAdLoadError
    val errorUrlTemplates: List<String>
    val extensions: List<Extension>
}
