/*
 * Rendering options for a normal native ad: click handling and clickable views, the target ad
 * view, native ad options, and a flag defaulting to true.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead

import android.view.View
import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView

data class NativeNormalAdRenderingOptions(
    override val clickHandler: ClickHandler,
    override val clickableViews: Map<String, View>,
    val adView: GfpNativeAdView,
    val nativeAdOptions: GfpNativeAdOptions,
    val renderAdChoicesSingleIcon: Boolean = true
) : NativeAdRenderingOptions
