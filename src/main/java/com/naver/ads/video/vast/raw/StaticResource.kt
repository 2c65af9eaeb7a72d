package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** VAST StaticResource element, as read by the VAST parser. */
interface StaticResource : Parcelable {
    val creativeType: String
    val content: String?
}
