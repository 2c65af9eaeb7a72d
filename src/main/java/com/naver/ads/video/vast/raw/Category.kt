package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** VAST Category element, as read by the VAST parser. */
interface Category : Parcelable {
    val categoryCode: String?
}
