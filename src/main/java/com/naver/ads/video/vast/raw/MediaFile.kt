package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** VAST MediaFile element, as read by the VAST parser. */
interface MediaFile : Parcelable {
    val delivery: Delivery?
    val type: String
    val width: Int
    val height: Int
    val bitrate: Int
    val uri: String
}
