package com.naver.gfpsdk.internal.services.adcall

/**
 * The ad product a request is for. productTypeName is the lower-case form sent with requests and
 * logs, e.g. INSTREAM_VIDEO gives "instream_video".
 */
enum class ProductType {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    INSTREAM_VIDEO;

    val productTypeName: String
        get() = name.lowercase()
}
