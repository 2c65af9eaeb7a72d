package com.naver.ads.webview.mraid

/** MRAID placement type reported to the ad creative. */
enum class MraidPlacementType(val key: String) {
    INLINE("inline"),
    INTERSTITIAL("interstitial")
}
