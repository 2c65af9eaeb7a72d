package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** VAST JavaScriptResource element, as read by the VAST parser. */
interface JavaScriptResource : Parcelable {
    val apiFramework: String
    val browserOptional: Boolean?
    val uri: String?
}
