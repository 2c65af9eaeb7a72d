package com.naver.ads.video.vast.raw

/** VAST CompanionAds element, as read by the VAST parser. */
interface CompanionAds {
    val required: com.naver.ads.video.vast.ResolvedCompanion.Required?
    val companions: List<CompanionAd>
}
