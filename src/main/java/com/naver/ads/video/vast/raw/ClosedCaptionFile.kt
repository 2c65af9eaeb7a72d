package com.naver.ads.video.vast.raw

import android.os.Parcelable

/** VAST ClosedCaptionFile element, as read by the VAST parser. */
interface ClosedCaptionFile : Parcelable {
}
