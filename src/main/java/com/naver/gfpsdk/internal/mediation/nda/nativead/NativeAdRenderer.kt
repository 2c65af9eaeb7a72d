/*
 * Base renderer for native ads. render runs the base render, keeps the options, and builds an ad
 * mute view only when AdChoices data exists and custom AdChoices is off. It then passes that view,
 * or null, to the subclass's maybeRenderMediaView. Ad mute status changes hide the subclass's
 * behind view until the status returns to IDLE. unrender also unrenders both media renderers and
 * drops the stored options, so later status callbacks change nothing.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.naver.gfpsdk.AdMuteFeedback
import com.naver.gfpsdk.GfpAdChoicesData
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.internal.GfpNativeVideoController
import com.naver.gfpsdk.internal.mediation.nda.AdRenderer
import com.naver.gfpsdk.internal.mediation.nda.BaseAdRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaRenderer
import com.naver.gfpsdk.internal.mediation.nda.admute.AdMuteStatus
import com.naver.gfpsdk.internal.mediation.nda.admute.NdaAdMuteView
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd

/**
 * Base renderer of native ads: places the ad mute view, then lets the subclass render the media.
 */
abstract class NativeAdRenderer<TRenderingOptions : NativeAdRenderingOptions>(
    resolvedAd: ResolvedAd,
    val adChoicesData: GfpAdChoicesData?,
    val theme: GfpTheme,
    val mediaRenderer: MediaRenderer?,
    val mediaExtensionRenderer: MediaRenderer?,
) : BaseAdRenderer<TRenderingOptions>(resolvedAd) {

    var mediaView: ViewGroup? = null

    private var renderingOptions: TRenderingOptions? = null

    /**
     * UNKNOWN when there is no media renderer.
     */
    internal val mediaType: GfpMediaType
        get() = mediaRenderer?.mediaType ?: GfpMediaType.UNKNOWN

    /**
     * -1.0 when there is no media renderer.
     */
    internal val aspectRatio: Float
        get() = mediaRenderer?.aspectRatio ?: -1.0f

    internal val videoController: GfpNativeVideoController?
        get() = mediaRenderer?.videoController

    abstract fun maybeRenderMediaView(
        context: Context,
        renderingOptions: TRenderingOptions,
        adMuteView: NdaAdMuteView?,
        callback: AdRenderer.Callback,
    )

    abstract fun getAdMuteBehindView(renderingOptions: TRenderingOptions): View?

    abstract fun renderAdMuteView(
        adMuteView: NdaAdMuteView,
        renderingOptions: TRenderingOptions,
        adChoicesData: GfpAdChoicesData,
    )

    open fun isCustomAdChoicesEnabled(renderingOptions: TRenderingOptions): Boolean = false

    fun onAdMuted(feedback: AdMuteFeedback) {
        onAdMuted()
    }

    override fun render(context: Context, renderingOptions: TRenderingOptions, callback: AdRenderer.Callback) {
        super.render(context, renderingOptions, callback)
        // Stored after the base render so that dispatchAdMuteStatus can later find the behind view
        // for these options.
        this.renderingOptions = renderingOptions
        // For example, when adChoicesData is null, or when isCustomAdChoicesEnabled returns true,
        // adMuteView is null and the subclass gets no mute view.
        val adMuteView = adChoicesData?.takeUnless { isCustomAdChoicesEnabled(renderingOptions) }?.let { data ->
            NdaAdMuteView(context).also { view ->
                renderAdMuteView(view, renderingOptions, data)
                // Each status change of the mute view goes to dispatchAdMuteStatus with this
                // renderer.
                view.addStatusChangeCallback { status -> dispatchAdMuteStatus(this, status) }
            }
        }
        maybeRenderMediaView(context, renderingOptions, adMuteView, callback)
    }

    override fun unrender() {
        super.unrender()
        mediaRenderer?.unrender()
        mediaExtensionRenderer?.unrender()
        // Once the options are cleared, dispatchAdMuteStatus returns before touching any view.
        renderingOptions = null
    }

    companion object {
        /** While the mute overlay shows, the view behind it is hidden. */
        @JvmStatic
        fun dispatchAdMuteStatus(renderer: NativeAdRenderer<*>, adMuteStatus: AdMuteStatus) {
            // The cast only satisfies the type parameter; the options passed back are the ones
            // this same renderer stored in render.
            @Suppress("UNCHECKED_CAST")
            val typed = renderer as NativeAdRenderer<NativeAdRenderingOptions>
            val options = typed.renderingOptions ?: return
            // For example, FEEDBACK, CONFIRM and BLOCKED set the view INVISIBLE, and IDLE sets it
            // VISIBLE again.
            typed.getAdMuteBehindView(options)?.visibility =
                if (adMuteStatus == AdMuteStatus.IDLE) View.VISIBLE else View.INVISIBLE
        }
    }
}
