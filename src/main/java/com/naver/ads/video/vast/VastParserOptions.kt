package com.naver.ads.video.vast

/** Settings the VAST parser follows. */
interface VastParserOptions {
    val allowMultipleAds: Boolean
    val maxRedirects: Int
    val vastLoadTimeout: Long
    val useVideoClicksTag: Boolean
}
