/*
 * Common contract for every resolved creative: ids, sequence, API framework, universal ad ids,
 * extensions and tracking events. It is Parcelable and also provides click tracking.
 */
package com.naver.ads.video.vast

import android.os.Parcelable
import com.naver.ads.video.player.ClickTrackingProvider
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.Tracking
import com.naver.ads.video.vast.raw.UniversalAdId

interface ResolvedCreative : ClickTrackingProvider, Parcelable {

    val id: String?

    val adId: String?

    val sequence: Int?

    val apiFramework: String?

    val universalAdIds: List<UniversalAdId>

    val creativeExtensions: List<Extension>

    val trackingEvents: List<Tracking>
}
