/*
 * Read-only view of a parsed VAST CompanionAd: its slot and asset sizes, resources, click URLs and
 * tracking events.
 */
package com.naver.ads.video.vast.raw

/** VAST CompanionAd element, as read by the VAST parser. */
interface CompanionAd {
    val width: Int
    val height: Int
    val assetWidth: Int?
    val assetHeight: Int?
    val expandedWidth: Int?
    val expandedHeight: Int?
    val adSlotId: String?
    val renderingMode: com.naver.ads.video.vast.ResolvedCompanion.RenderingMode
    /**
     * These lists match ResourcesProvider, whose Resource weights rank HTML over iframe over
     * image.
     */
    val staticResources: List<StaticResource>
    val iFrameResources: List<String>
    val htmlResources: List<String>
    val adParameters: AdParameters?
    val altText: String?
    val companionClickTrackings: List<String>
    val companionClickThrough: String?
    val trackingEvents: List<Tracking>
}
