/*
 * Bundles the inputs MarkupAdRenderer.render needs. The click handler and MRAID placement type go
 * into the web view options, while useJsTag, layoutType and bannerAdOptions feed
 * NdaAdWebViewRenderingOptions and the theme.
 */
package com.naver.gfpsdk.internal.mediation.nda.banner

import com.naver.ads.util.ClickHandler
import com.naver.ads.webview.mraid.MraidPlacementType
import com.naver.gfpsdk.BannerViewLayoutType
import com.naver.gfpsdk.GfpBannerAdOptions
import com.naver.gfpsdk.internal.mediation.nda.AdRenderingOptions

internal data class MarkupAdRenderingOptions(
    override val clickHandler: ClickHandler,
    val mraidPlacementType: MraidPlacementType,
    val useJsTag: Boolean,
    val layoutType: BannerViewLayoutType,
    val bannerAdOptions: GfpBannerAdOptions
) : AdRenderingOptions
