/*
 * Renders a NativeSimpleAd into a GfpNativeSimpleAdView and clears it again. Tracking makes the
 * media view the only clickable view, under the main_image key, and passes it with the click
 * handler and options to render. Untracking empties the view's containers before unrendering the
 * ad.
 */
package com.naver.gfpsdk.mediation

import android.view.View

import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.GfpNativeSimpleAdView
import com.naver.gfpsdk.internal.mediation.nda.nativead.NativeSimpleAd
import com.naver.gfpsdk.internal.mediation.nda.nativead.NativeSimpleAdRenderingOptions

internal class NdaNativeSimpleAdTracker(
    nativeSimpleAdOptions: GfpNativeSimpleAdOptions,
    val nativeSimpleAd: NativeSimpleAd,
    val clickHandler: ClickHandler,
) : NativeSimpleAdTracker(nativeSimpleAdOptions) {
    override fun trackView(
        adView: GfpNativeSimpleAdView,
        friendlyObstructionViews: Set<View>,
    ) {
        val mediaView: GfpMediaView = adView.mediaView
        // friendlyObstructionViews is not used, and the media view is the only view registered for
        // clicks.
        val clickableViews: Map<String, View> = mapOf(
            "main_image" to mediaView
        )
        nativeSimpleAd.render(
            adView.context,
            NativeSimpleAdRenderingOptions(clickHandler, clickableViews, adView, nativeSimpleAdOptions)
        )
    }

    override fun untrackView(adView: GfpNativeSimpleAdView) {
        // Child views are cleared from both the additional container and the media view before
        // unrender(), so no rendered content is left in them.
        adView.additionalContainer.removeAllViews()
        adView.mediaView.removeAllViews()
        nativeSimpleAd.unrender()
    }
}
