package com.naver.ads.video.vast.raw

/** VAST AdParameters element, as read by the VAST parser. */
interface AdParameters {
    val xmlEncoded: Boolean?
    val metaData: String?
}
