package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** VAST AdSystem element, as read by the VAST parser. */
interface AdSystem : Parcelable {
    val version: String?
    val adServerName: String?
}
