package com.naver.ads.video.vast

import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdMimeType
import com.naver.ads.video.VideoAdsOptimizationOptions

/** Fetches and parses a VAST document, following wrappers, and reports to the listener. */
interface VastParser {
    fun parse(source: VastRequestSource, options: VastParserOptions, listener: VastParserListener)

    /** Media selection limits applied while parsing. */
    data class PreOptimizationOptions @JvmOverloads constructor(
        override val maxBitrateKbps: Int,
        override val mimeTypes: List<VideoAdMimeType> = VideoAdMimeType.values().asList()
    ) : VideoAdsOptimizationOptions
}
