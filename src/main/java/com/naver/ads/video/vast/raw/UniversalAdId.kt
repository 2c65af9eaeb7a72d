package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** VAST UniversalAdId element, as read by the VAST parser. */
interface UniversalAdId : Parcelable {
    val idRegistry: String
    val value: String
}
