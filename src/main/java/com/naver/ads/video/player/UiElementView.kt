/*
 * Contract for an ad UI element that is initialized with a tracking provider, a request and
 * rendering options, receives updates through Updatable, and by default forwards VAST events to
 * its uiElementViewManager.
 */
package com.naver.ads.video.player

import com.naver.ads.internal.video.BaseUiElementViewManager
import com.naver.ads.video.VideoAdsRenderingOptions
import com.naver.ads.video.VideoAdsRequest

interface UiElementView<TTrackingProvider : TrackingProvider> : Updatable {

    val uiElementViewManager: BaseUiElementViewManager

    fun initialize(
        trackingProvider: TTrackingProvider,
        videoAdsRequest: VideoAdsRequest,
        adsRenderingOptions: VideoAdsRenderingOptions
    )

    fun dispatchEvent(eventProvider: VastEventProvider) {
        uiElementViewManager.dispatchEvent(eventProvider)
    }
}
