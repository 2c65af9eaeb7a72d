package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** VAST Verification element, as read by the VAST parser. */
interface Verification : Parcelable {
    val vendor: String
    val javaScriptResource: JavaScriptResource?
    val verificationNotExecutedUrl: String?
}
