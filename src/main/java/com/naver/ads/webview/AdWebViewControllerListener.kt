package com.naver.ads.webview

/** Told what happens to the ad shown by an ad web view controller. */
interface AdWebViewControllerListener {
    fun onAdLoaded()

    fun onAdError(errorCode: AdWebViewErrorCode)

    fun onAdClicked()

    fun onAdUnloaded() {}

    fun onAdMuted() {}

    fun onAdResize() {}

    fun onAdMetaChanged(params: Map<String, String>) {}
}
