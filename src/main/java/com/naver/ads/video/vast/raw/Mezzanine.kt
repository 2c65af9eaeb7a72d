package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** VAST Mezzanine element, as read by the VAST parser. */
interface Mezzanine : Parcelable {
    val delivery: Delivery
    val type: String
    val width: Int
    val height: Int
    val codec: String?
    val id: String?
    val fileSize: Int?
    val mediaType: MediaType
    val uri: String?
}
