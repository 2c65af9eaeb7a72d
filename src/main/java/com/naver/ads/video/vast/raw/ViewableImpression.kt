package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** VAST ViewableImpression element, as read by the VAST parser. */
interface ViewableImpression : Parcelable {
    val viewable: List<String>
    val notViewable: List<String>
    val viewUndetermined: List<String>
}
