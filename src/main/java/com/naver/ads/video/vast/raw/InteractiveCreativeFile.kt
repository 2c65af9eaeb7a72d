package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** VAST InteractiveCreativeFile element, as read by the VAST parser. */
interface InteractiveCreativeFile : Parcelable {
    val type: String?
    val apiFramework: String?
    val variableDuration: Boolean?
    val uri: String?
}
