/*
 * Read-only view of a parsed VAST InLine ad: impressions, error URLs, verifications, creatives and
 * extensions. Repeated elements come as non-null lists, and single optional elements are nullable.
 */
package com.naver.ads.video.vast.raw

/** VAST InLine element, as read by the VAST parser. */
interface InLine {
    val adSystem: AdSystem?
    val adTitle: String?
    val impressions: List<String>
    val adServingId: String?
    val categories: List<Category>
    val description: String?
    val advertiser: Advertiser?
    val pricing: Pricing?
    val survey: String?
    val errors: List<String>
    val adVerifications: List<Verification>
    val creatives: List<Creative>
    val extensions: List<Extension>
    val viewableImpression: ViewableImpression?
    val expires: Int?
}
