/*
 * Connects a GfpNativeAdView to a NativeNormalAd. Tracking renders the ad into the view together
 * with the caller's clickable views, and untracking unrenders it. This class supplies FrameLayout
 * as the inner view type and these two actions to NativeNormalAdTracker.
 */
package com.naver.gfpsdk.mediation

import android.view.View
import android.widget.FrameLayout

import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.mediation.nda.nativead.NativeNormalAd
import com.naver.gfpsdk.internal.mediation.nda.nativead.NativeNormalAdRenderingOptions

internal class NdaNativeNormalAdTracker(
    nativeAdOptions: GfpNativeAdOptions,
    private val nativeNormalAd: NativeNormalAd,
    private val clickHandler: ClickHandler,
) : NativeNormalAdTracker<FrameLayout>(
    nativeAdOptions
) {
    override fun getInnerAdViewClass(): Class<FrameLayout> = FrameLayout::class.java

    override fun internalTrackView(
        adView: GfpNativeAdView,
        innerAdView: FrameLayout,
        clickableViews: Map<String, View>,
        friendlyObstructionViews: Set<View>,
    ) {
        // innerAdView and friendlyObstructionViews are not passed on; rendering gets the outer
        // adView, its context, the click handler, the clickable views and the options.
        nativeNormalAd.render(
            adView.context,
            NativeNormalAdRenderingOptions(clickHandler, clickableViews, adView, nativeAdOptions)
        )
    }

    override fun internalUntrackView(adView: GfpNativeAdView) {
        // Only unrender() is called and the views inside adView are left as they are, unlike the
        // simple-ad tracker, which also empties its containers.
        nativeNormalAd.unrender()
    }
}
