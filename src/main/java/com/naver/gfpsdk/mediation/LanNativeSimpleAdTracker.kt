/*
 * Places a custom-layout ad view into a native simple ad view's media container and removes it on
 * untrack. trackView clears the container first so the ad is its only child, then registers each
 * friendly-obstruction view with the ad.
 */
package com.naver.gfpsdk.mediation

import android.view.View
import com.elvovia.ad.FiveAdCustomLayout
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.GfpNativeSimpleAdView

class LanNativeSimpleAdTracker(
    nativeSimpleAdOptions: GfpNativeSimpleAdOptions,
    val fiveAd: FiveAdCustomLayout,
) : NativeSimpleAdTracker(nativeSimpleAdOptions) {
    override fun trackView(adView: GfpNativeSimpleAdView, friendlyObstructionViews: Set<View>) {
        adView.mediaView.removeAllViews()
        adView.mediaView.addView(fiveAd)
        adView.requestLayout()
        for (view in friendlyObstructionViews) {
            fiveAd.registerFriendlyObstructionView(view)
        }
    }

    override fun untrackView(adView: GfpNativeSimpleAdView) {
        // Only the ad view is removed, and the friendly obstructions registered in trackView are
        // left as they were.
        adView.mediaView.removeView(fiveAd)
    }
}
