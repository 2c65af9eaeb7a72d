package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** VAST Advertiser element, as read by the VAST parser. */
interface Advertiser : Parcelable {
    val id: String?
    val name: String?
}
