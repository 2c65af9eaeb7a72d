package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.ExpandableAdEvent
import com.naver.gfpsdk.GfpError

/**
 * Defines the behavior of the renderer for [AdRenderingOptions].
 */
interface AdRenderer<TRenderingOptions : AdRenderingOptions> {

    /**
     * Callback interface for [AdRenderer].
     */
    interface Callback : AdErrorListener, AdEvent.AdEventListener, ExpandableAdEvent.ExpandableAdEventListener {
        /**
         * This is redeclared without a body, so any default the inherited listener might provide
         * is dropped. Every Callback, such as the one BaseAd.render builds, must implement it.
         */
        override fun onExpandableAdEvent(event: ExpandableAdEvent)
    }

    /**
     * Sends [AdEvent.AdEventType.AD_CLICKED] event to the callback.
     */
    fun onAdClicked()

    /**
     * Sends [GfpError] to the callback.
     *
     * @param error Error.
     */
    fun onAdError(error: GfpError)

    /**
     * Sends [AdEvent.AdEventType.AD_MUTED] event to the callback.
     */
    fun onAdMuted()

    /**
     * Sends [AdEvent.AdEventType.LAZY_RENDER_MEDIA_FAILED] event to the callback.
     */
    fun onLazyRenderMediaFailed()

    /**
     * Sends [AdEvent.AdEventType.PRIVACY_CLICKED] event to the callback.
     */
    fun onPrivacyClicked()

    /**
     * Renders [Ad].
     *
     * @param context Context.
     * @param renderingOptions [AdRenderingOptions].
     * @param callback [Callback] interface for [AdRenderer].
     */
    fun render(
        context: Context,
        renderingOptions: TRenderingOptions,
        callback: Callback
    )

    /**
     * Unrenders the ad.
     */
    fun unrender()

    /**
     * Gets the [ClickHandler] for the [Ad].
     */
    val clickHandler: ClickHandler
}
