/*
 * Declares the read-only view of one resolved VAST ad, combining ad-level metadata, error URL
 * templates, creatives and pod info. It is Parcelable and also supplies impression tracking.
 */
package com.naver.ads.video.vast

import android.os.Parcelable
import com.naver.ads.video.player.ImpressionTrackingProvider
import com.naver.ads.video.vast.raw.AdSystem
import com.naver.ads.video.vast.raw.AdType
import com.naver.ads.video.vast.raw.Advertiser
import com.naver.ads.video.vast.raw.Category
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.Pricing
import com.naver.ads.video.vast.raw.Verification
import com.naver.ads.video.vast.raw.ViewableImpression

interface ResolvedAd : ImpressionTrackingProvider, Parcelable {

    val id: String?

    val sequence: Int?

    val adType: AdType

    val adServingId: String?

    val categories: List<Category>

    val blockedAdCategories: List<String>

    val advertiser: Advertiser?

    val pricing: Pricing?

    val survey: String?

    val errorUrlTemplates: List<String>

    val adChoices: ResolvedAdChoices?

    val extensions: List<Extension>

    val viewableImpression: ViewableImpression?

    val adTitle: String?

    val description: String?

    val adSystem: AdSystem?

    val adVerifications: List<Verification>

    /**
     * allowMultipleAds and followAdditionalWrappers are non-null Booleans, so an implementation
     * must choose a value even when none is given, while fallbackOnNoAd stays nullable.
     */
    val allowMultipleAds: Boolean

    val followAdditionalWrappers: Boolean

    val creatives: List<ResolvedCreative>

    val expires: Int?

    val fallbackOnNoAd: Boolean?

    val adPodInfo: ResolvedAdPodInfo
}
