/*
 * Binds a resolved ad into an inflated native simple template view. The root view must be a
 * GfpNativeAdView holding a NativeSimpleTemplateView with id assets_container, or construction
 * fails. render resolves the theme from the ad options, binds the ad's assets in light or dark
 * mode, and hands the clickable views and click handler to the native ad to render; unrender
 * delegates to the native ad.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple

import android.content.Context
import android.view.View
import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.internal.mediation.nda.NdaUtils
import com.naver.gfpsdk.internal.mediation.nda.nativead.NativeNormalAd
import com.naver.gfpsdk.internal.mediation.nda.nativead.NativeNormalAdRenderingOptions
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd
import com.naver.gfpsdk.isDarkTheme
import com.naver.gfpsdk.mediation.NativeSimpleTemplateView
import com.naver.gfpsdk.mediation.nda.R

internal class NativeSimpleTemplateViewContainer(
    private val itemView: View,
    private val nativeAdOptions: GfpNativeAdOptions,
    private val nativeNormalAd: NativeNormalAd
) {
    /**
     * The cast throws ClassCastException when the layout root is another view type.
     */
    internal val nativeAdView: GfpNativeAdView = itemView as GfpNativeAdView
    private val nativeSimpleTemplateView: NativeSimpleTemplateView =
        itemView.findViewById(R.id.assets_container)

    fun render(
        resolvedAd: ResolvedAd,
        clickHandler: ClickHandler
    ) {
        val theme = NdaUtils.getTheme(nativeAdOptions)
        val resolvedTheme: ResolvedTheme = theme.resolvedTheme
        val context: Context = itemView.context
        // The dark-mode flag for binding comes from the resolved theme together with the context.
        val isDarkTheme = isDarkTheme(context, resolvedTheme)
        // Binding returns the clickable views keyed by name; the same map goes to the native ad
        // for click handling.
        val clickableViews: Map<String, View> =
            nativeSimpleTemplateView.bindAndGetClickableViews(
                nativeAdView = nativeAdView,
                nativeAssetProvider = with(ResolvedAd) { resolvedAd.toNativeAssetProvider() },
                isDarkMode = isDarkTheme
            )
        val nativeAdRenderingOptions = NativeNormalAdRenderingOptions(
            clickHandler = clickHandler,
            clickableViews = clickableViews,
            adView = nativeAdView,
            nativeAdOptions = nativeAdOptions,
        )
        // The native ad renders only after binding, since it needs the clickable views that
        // binding returns.
        nativeNormalAd.render(context, nativeAdRenderingOptions)
    }

    fun unrender() {
        nativeNormalAd.unrender()
    }
}
