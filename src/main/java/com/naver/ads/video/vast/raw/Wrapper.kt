/*
 * Read-only view of a parsed VAST Wrapper. vastAdTagUri names the next VAST document, and the
 * flags say whether further wrappers and multiple ads are accepted.
 */
package com.naver.ads.video.vast.raw

/** VAST Wrapper element, as read by the VAST parser. */
interface Wrapper {
    val followAdditionalWrappers: Boolean
    val allowMultipleAds: Boolean
    val fallbackOnNoAd: Boolean?
    val impressions: List<String>
    val vastAdTagUri: String
    val adSystem: AdSystem?
    val errors: List<String>
    val viewableImpression: ViewableImpression?
    val adVerifications: List<Verification>
    val extensions: List<Extension>
    val creatives: List<Creative>
    val blockedAdCategories: List<String>
}
