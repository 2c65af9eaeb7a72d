/*
 * Exposes a creative's click tracking URL templates, its custom click templates and an optional
 * click-through target.
 */
package com.naver.ads.video.player

interface ClickTrackingProvider : TrackingProvider {

    val clickTrackingUrlTemplates: List<String>

    val customClickUrlTemplates: List<String>

    val clickThroughUrlTemplate: String?
}
