/*
 * Data class that bundles the click handler, the clickable views keyed by name, the simple ad view
 * and its options, so a native simple ad can be rendered through NativeAdRenderingOptions.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead

import android.view.View
import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.GfpNativeSimpleAdView

internal data class NativeSimpleAdRenderingOptions(
    override val clickHandler: ClickHandler,
    override val clickableViews: Map<String, View>,
    val adView: GfpNativeSimpleAdView,
    val nativeSimpleAdOptions: GfpNativeSimpleAdOptions
) : NativeAdRenderingOptions
