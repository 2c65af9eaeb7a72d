package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** VAST Pricing element, as read by the VAST parser. */
interface Pricing : Parcelable {
    val model: String?
    val currency: String?
    val value: String?
}
