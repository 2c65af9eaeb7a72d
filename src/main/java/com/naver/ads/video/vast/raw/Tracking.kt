package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** VAST Tracking element, as read by the VAST parser. */
interface Tracking : Parcelable {
    val event: VastEvent
    val offset: String?
    val url: String
}
