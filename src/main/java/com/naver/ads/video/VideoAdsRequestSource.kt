package com.naver.ads.video

import android.os.Parcelable

/** Where the VAST document of a video ads request comes from. */
abstract class VideoAdsRequestSource : Parcelable
