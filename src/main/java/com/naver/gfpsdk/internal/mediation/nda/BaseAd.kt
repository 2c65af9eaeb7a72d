/*
 * Base ad that serves resources from a ResolvedAd and relays renderer callbacks to listeners set
 * on it. Subclasses supply the renderer. render passes the renderer an anonymous callback that
 * reads the listener fields on every call, so listeners set or cleared after render still take
 * effect. destroy clears all listeners before unrendering, so events arriving afterwards are
 * dropped.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import androidx.annotation.CallSuper
import com.naver.gfpsdk.ExpandableAdEvent
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.mediation.nda.raw.ImageResource
import com.naver.gfpsdk.internal.mediation.nda.raw.LabelResource
import com.naver.gfpsdk.internal.mediation.nda.raw.MarkupResource
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd
import com.naver.gfpsdk.internal.mediation.nda.raw.TrackingResource
import com.naver.gfpsdk.internal.mediation.nda.raw.VideoResource

abstract class BaseAd<TRenderingOptions : AdRenderingOptions>(private val resolvedAd: ResolvedAd) : Ad {

    /**
     * Read by both render and destroy, so subclasses must have it available before either is
     * called.
     */
    abstract val renderer: AdRenderer<TRenderingOptions>

    /**
     * These fields back the public accessors; a null listener means events of that kind are
     * dropped.
     */
    internal var adErrorListener: AdErrorListener? = null
    internal var adEventListener: AdEvent.AdEventListener? = null
    internal var expandableAdEventListener: ExpandableAdEvent.ExpandableAdEventListener? = null

    fun getAdErrorListener(): AdErrorListener? = adErrorListener

    fun setAdErrorListener(adErrorListener: AdErrorListener) {
        this.adErrorListener = adErrorListener
    }

    fun setAdEventListener(adEventListener: AdEvent.AdEventListener?) {
        this.adEventListener = adEventListener
    }

    fun setExpandableAdEventListener(expandableAdEventListener: ExpandableAdEvent.ExpandableAdEventListener) {
        this.expandableAdEventListener = expandableAdEventListener
    }

    /**
     * Clearing the listeners first means anything the renderer reports while unrendering reaches
     * no listener.
     */
    final override fun destroy() {
        adErrorListener = null
        adEventListener = null
        expandableAdEventListener = null
        renderer.unrender()
    }

    /**
     * Each lookup delegates to the resolved ad and returns whatever it gives for the key.
     */
    final override fun getResolvedImageResource(key: String): ImageResource? {
        return resolvedAd.getResolvedImageResource(key)
    }

    final override fun getResolvedLabelResource(key: String): LabelResource? {
        return resolvedAd.getResolvedLabelResource(key)
    }

    final override fun getResolvedMarkupResource(key: String): MarkupResource? {
        return resolvedAd.getResolvedMarkupResource(key)
    }

    final override fun getResolvedTrackingResource(key: String): TrackingResource? {
        return resolvedAd.getResolvedTrackingResource(key)
    }

    final override fun getResolvedVideoResource(key: String): VideoResource? {
        return resolvedAd.getResolvedVideoResource(key)
    }

    /**
     * Subclasses overriding render must call super, or the renderer never receives the options and
     * a callback.
     */
    @CallSuper
    open fun render(context: Context, renderingOptions: TRenderingOptions) {
        renderer.render(context, renderingOptions, object : AdRenderer.Callback {
            override fun onAdError(error: GfpError) {
                getAdErrorListener()?.onAdError(error)
            }

            override fun onAdEvent(adEvent: AdEvent) {
                adEventListener?.onAdEvent(adEvent)
            }

            override fun onExpandableAdEvent(event: ExpandableAdEvent) {
                expandableAdEventListener?.onExpandableAdEvent(event)
            }
        })
    }
}
