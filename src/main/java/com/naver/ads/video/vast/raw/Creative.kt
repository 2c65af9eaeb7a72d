package com.naver.ads.video.vast.raw

/** VAST Creative element, as read by the VAST parser. */
interface Creative {
    val id: String?
    val adId: String?
    val sequence: Int?
    val apiFramework: String?
    val universalAdIds: List<UniversalAdId>
    val creativeExtensions: List<Extension>
    val linear: Linear?
    val nonLinearAds: NonLinearAds?
    val companionAds: CompanionAds?
}
