/*
 * Renders a native simple template as rich media inside the media view from the rendering options.
 * render inflates a new view container, replaces the media view's children with its ad view,
 * routes the native ad's events and errors to the callback and binds the resolved ad; unrender
 * releases the container and the native ad.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple

import android.content.Context
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.internal.mediation.nda.AdRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaRenderingOptions
import com.naver.gfpsdk.internal.mediation.nda.nativead.NativeNormalAd
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd

internal class NativeSimpleTemplateRenderer(
    resolvedAd: ResolvedAd,
    private val nativeSimpleTemplate: NativeSimpleTemplate,
    private val nativeAdOptions: GfpNativeAdOptions,
    private val nativeNormalAd: NativeNormalAd
) : MediaRenderer(resolvedAd) {

    override val mediaType: GfpMediaType
        get() = GfpMediaType.RICH_MEDIA

    /**
     * Set only at the end of render and cleared by unrender, so a repeated unrender skips the
     * container.
     */
    private var templateViewContainer: NativeSimpleTemplateViewContainer? = null

    override fun unrender() {
        super.unrender()
        templateViewContainer?.unrender()
        templateViewContainer = null
    }

    override fun render(
        context: Context,
        renderingOptions: MediaRenderingOptions,
        callback: AdRenderer.Callback
    ) {
        super.render(context, renderingOptions, callback)
        val parent = renderingOptions.mediaView
        val templateViewContainer = nativeSimpleTemplate.createTemplateViewContainer(
            parent, nativeAdOptions, nativeNormalAd
        )
        // Earlier content of the media view is removed so only this template's ad view shows.
        parent.removeAllViews()
        parent.addView(templateViewContainer.nativeAdView)
        // Listeners are attached before the container renders, so any event raised during
        // rendering already reaches the callback.
        nativeNormalAd.adEventListener = callback
        nativeNormalAd.adErrorListener = callback
        templateViewContainer.render(
            resolvedAd, renderingOptions.clickHandler
        )
        // Stored only after binding finishes; if binding throws, unrender will not reach this
        // container.
        this.templateViewContainer = templateViewContainer
    }
}
