/*
 * Attaches a loaded FiveAdNative to a GfpNativeAdView, using FrameLayout as the inner view type.
 * Its main view replaces whatever the media view held, each friendly obstruction view is
 * registered with the SDK, and the whole ad view is registered together with the clickable views,
 * whose map keys are dropped. Untracking does nothing.
 */
package com.naver.gfpsdk.mediation

import android.view.View
import android.widget.FrameLayout
import com.elvovia.ad.FiveAdNative
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView

class LanNativeNormalAdTracker(
    nativeAdOptions: GfpNativeAdOptions,
    private val fiveAd: FiveAdNative,
) : NativeNormalAdTracker<FrameLayout>(nativeAdOptions) {

    override fun getInnerAdViewClass() = FrameLayout::class.java

    override fun internalTrackView(
        adView: GfpNativeAdView,
        innerAdView: FrameLayout,
        clickableViews: Map<String, View>,
        friendlyObstructionViews: Set<View>,
    ) {
        adView.mediaView?.apply {
            removeAllViews()
            addView(fiveAd.adMainView)
        }
        friendlyObstructionViews.forEach {
            fiveAd.registerFriendlyObstructionView(it)
        }
        fiveAd.registerViews(adView, null, clickableViews.values.toList())
    }

    override fun internalUntrackView(adView: GfpNativeAdView) {
        // Do nothing.
    }
}
