package com.naver.ads.video.vast

import android.os.Parcelable
import com.naver.ads.video.player.ClickTrackingProvider
import com.naver.ads.video.player.ImpressionTrackingProvider

/** An industry icon of a linear creative, with its wrappers' trackings merged in. */
interface ResolvedIcon : ClickTrackingProvider, ImpressionTrackingProvider, ResourcesProvider, Parcelable {
    val program: String?
    val width: Int?
    val height: Int?
    val xPosition: String?
    val yPosition: String?
    val duration: Long
    val offset: Long
    val apiFramework: String?
}
