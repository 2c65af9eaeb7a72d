/*
 * Defines how a simple native ad view is tracked along with its friendly obstruction views and
 * later untracked.
 */
package com.naver.gfpsdk.mediation

import android.view.View
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.GfpNativeSimpleAdView

abstract class NativeSimpleAdTracker(val nativeSimpleAdOptions: GfpNativeSimpleAdOptions) {
    abstract fun trackView(adView: GfpNativeSimpleAdView, friendlyObstructionViews: Set<View>)
    abstract fun untrackView(adView: GfpNativeSimpleAdView)
}
