package com.naver.ads.video.vast.raw

/** Type of a VAST ad (the adType attribute of the Ad element). */
enum class AdType {
    VIDEO,
    AUDIO,
    HYBRID
}
