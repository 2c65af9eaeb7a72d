package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** VAST Extension element, as read by the VAST parser. */
interface Extension : Parcelable {
    val value: String?
    val attributes: Map<String, String>
    fun toVerifications(): List<Verification>
}
