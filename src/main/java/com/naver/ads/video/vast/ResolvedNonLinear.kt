/*
 * Non-linear creative with optional size and resource access.
 */
package com.naver.ads.video.vast

import com.naver.ads.video.player.ClickTrackingProvider

interface ResolvedNonLinear : ResolvedCreative, ClickTrackingProvider, ResourcesProvider {

    val width: Int?

    val height: Int?
}
