/*
 * Read-only view of a parsed VAST NonLinearAd: its size and scaling attributes, the resources to
 * show, and its click-through and click-tracking URLs.
 */
package com.naver.ads.video.vast.raw

/** VAST NonLinearAd element, as read by the VAST parser. */
interface NonLinearAd {
    val id: String?
    val width: Int?
    val height: Int?
    val expandedWidth: Int?
    val expandedHeight: Int?
    val scalable: Boolean?
    val maintainAspectRatio: Boolean?
    val apiFramework: String?
    val minSuggestedDuration: Long
    val staticResources: List<StaticResource>
    val iFrameResources: List<String>
    val htmlResources: List<String>
    val nonLinearClickThrough: String?
    val nonLinearClickTrackings: List<String>
}
