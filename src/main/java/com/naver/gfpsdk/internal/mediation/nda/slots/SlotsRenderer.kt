/*
 * Renders an ad's slots as rich media. Each render gets a slots view from the factory, initializes
 * it with the slot type, the resolved slots, the click handler, the native options and the
 * callback, and adds it to the media view in the rendering options. A later render detaches the
 * previous view first, and unrender releases the current one.
 */
package com.naver.gfpsdk.internal.mediation.nda.slots

import android.content.Context

import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.internal.mediation.nda.AdRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaRenderingOptions
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd
import com.naver.gfpsdk.internal.services.adcall.AdStyleSlotsType

internal class SlotsRenderer(
    resolvedAd: ResolvedAd,
    private val nativeAdOptions: GfpNativeAdOptions,
    private val slotsType: AdStyleSlotsType,
    private val slotsViewFactory: BaseSlotsView.Factory = SlotsView.Factory()
) : MediaRenderer(resolvedAd) {

    /**
     * Holds the view from the last render, so a later render can detach it and unrender can
     * release it.
     */
    private var slotsView: BaseSlotsView? = null

    override val mediaType: GfpMediaType
        get() = GfpMediaType.RICH_MEDIA

    override fun render(
        context: Context,
        renderingOptions: MediaRenderingOptions,
        callback: AdRenderer.Callback
    ) {
        // The base renderer handles its part of the render before any slots view is built.
        super.render(context, renderingOptions, callback)

        val slotsViewParent = renderingOptions.mediaView

        // Detaches the previous view from this render's media view, so repeated renders don't
        // stack slot views in the same parent.
        slotsView?.apply { slotsViewParent.removeView(this) }

        // The view is initialized before it is attached, so it joins the hierarchy already holding
        // its slots and callback.
        slotsView = slotsViewFactory.create(context, renderingOptions.resolvedTheme)
            .also {
                it.initialize(
                    slotsType,
                    resolvedAd.slots,
                    renderingOptions.clickHandler,
                    nativeAdOptions,
                    callback
                )
            }
            .also { slotsViewParent.addView(it) }
    }

    override fun unrender() {
        super.unrender()
        // The view is released but stays referenced and attached; the next render still removes
        // it.
        slotsView?.release()
    }
}
