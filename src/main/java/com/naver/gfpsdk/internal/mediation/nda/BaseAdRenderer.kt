/*
 * Base renderer that keeps the callback and click handler passed at render time and turns its on*
 * hooks into AdEvents or errors for that callback. render must come first: before it, and after
 * unrender, the callback is null and the hooks do nothing.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import androidx.annotation.CallSuper
import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.InternalGfpSdk
import com.naver.gfpsdk.internal.mediation.nda.AdEvent.AdEventType
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd

abstract class BaseAdRenderer<TRenderingOptions : AdRenderingOptions> (
    val resolvedAd: ResolvedAd
) : AdRenderer<TRenderingOptions> {

    private var customClickHandler: ClickHandler? = null
    var callback: AdRenderer.Callback? = null
        private set

    /**
     * Uses the SDK-wide handler only before the first render. After that, the handler from the
     * rendering options is kept, even past unrender.
     */
    final override val clickHandler: ClickHandler
        get() = customClickHandler ?: InternalGfpSdk.sdkProperties.clickHandler

    /**
     * Each call builds a new event. extra defaults to an empty map, so the click, mute, privacy
     * and lazy-media events sent here carry no extras.
     */
    fun createAdEvent(type: AdEventType, extra: Map<String, String> = mapOf()): AdEvent {
        val eventType = type
        val eventExtra = extra
        return object : AdEvent {
            override val type: AdEventType = eventType

            override val extra: Map<String, String> = eventExtra
        }
    }

    @CallSuper
    override fun onAdClicked() {
        callback?.onAdEvent(createAdEvent(AdEventType.AD_CLICKED))
    }

    @CallSuper
    override fun onAdError(error: GfpError) {
        callback?.onAdError(error)
    }

    @CallSuper
    override fun onAdMuted() {
        callback?.onAdEvent(createAdEvent(AdEventType.AD_MUTED))
    }

    @CallSuper
    override fun onLazyRenderMediaFailed() {
        callback?.onAdEvent(createAdEvent(AdEventType.LAZY_RENDER_MEDIA_FAILED))
    }

    /**
     * Final, unlike the other hooks, so subclasses cannot change how privacy clicks are reported.
     */
    final override fun onPrivacyClicked() {
        callback?.onAdEvent(createAdEvent(AdEventType.PRIVACY_CLICKED))
    }

    @CallSuper
    override fun render(context: Context, renderingOptions: TRenderingOptions, callback: AdRenderer.Callback) {
        customClickHandler = renderingOptions.clickHandler
        this.callback = callback
    }

    @CallSuper
    override fun unrender() {
        callback = null
    }
}
