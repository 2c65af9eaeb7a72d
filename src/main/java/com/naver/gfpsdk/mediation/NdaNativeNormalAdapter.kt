/*
 * Loads a normal native ad and turns the outcome into adapter callbacks. doRequestAd leads to
 * resolveNativeAd, which starts NativeNormalAd.resolve and hands a block to the returned task.
 * That block keeps the resolved ad, registers this adapter as its event and error listener, and
 * asks NdaNativeNormalApi.prepare to build the API object. If any step fails, it reports a
 * LOAD_ERROR instead. Ad events are mapped onto the base adapter's click, mute, privacy and
 * media-failure methods, and destroy() releases the stored ad.
 */
package com.naver.gfpsdk.mediation

import com.naver.ads.deferred.DeferredExecutors
import android.content.Context
import android.os.Bundle

import com.naver.ads.NasLogger
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.RuntimeExecutionException
import com.naver.ads.util.ExceptionUtils
import com.naver.ads.util.Validate
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.mediation.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.nda.AdErrorListener
import com.naver.gfpsdk.internal.mediation.nda.AdEvent
import com.naver.gfpsdk.internal.mediation.nda.nativead.NativeAdResolveException
import com.naver.gfpsdk.internal.mediation.nda.nativead.NativeNormalAd
import com.naver.gfpsdk.internal.services.adcall.Ad
import com.naver.gfpsdk.internal.services.adcall.CreativeType
import com.naver.gfpsdk.internal.services.adcall.RenderType

@Provider(
    creativeType = [CreativeType.NATIVE],
    renderType = [RenderType.NDA_NATIVE_NORMAL]
)
internal class NdaNativeNormalAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameters: Bundle
) : GfpNativeAdAdapter(context, adParam, ad, eventReporter, extraParameters),
    AdEvent.AdEventListener, AdErrorListener {

    /**
     * Set only after resolution succeeds and the cast passes; it stays null after a failed load,
     * so destroy() then has nothing to release.
     */
    private var nativeNormalAd: NativeNormalAd? = null

    override fun doRequestAd() {
        resolveNativeAd()
    }

    override fun hasAdditionalImpressionEvents(): Boolean = true

    /**
     * A 1-pixel impression is forwarded as adRenderedImpression() rather than as an event of its
     * own.
     */
    override fun onImpress1px() {
        adRenderedImpression()
    }

    /**
     * Event types other than these four are only logged at debug level and otherwise ignored.
     */
    override fun onAdEvent(adEvent: AdEvent) {
        when (adEvent.type) {
            AdEvent.AdEventType.AD_CLICKED -> adClicked()
            AdEvent.AdEventType.AD_MUTED -> adMuted()
            AdEvent.AdEventType.PRIVACY_CLICKED -> privacyClicked()
            AdEvent.AdEventType.LAZY_RENDER_MEDIA_FAILED -> lazyRenderMediaFailed()
            else -> NasLogger.debug(
                LOG_TAG, "Do not handle event: ${adEvent.type.name}"
            )
        }
    }

    override fun onAdError(error: GfpError) {
        NasLogger.warn(
            LOG_TAG, "onAdError errorCode: %d, errorSubCode: %s, errorMessage: %s",
            error.errorType.errorCode,
            error.errorSubCode,
            error.errorMessage
        )
        adError(error)
    }

    private fun resolveNativeAd() {
        val videoAdCommonParam = VideoAdCommonParam.fromBundle(extraParameters)
        val resolveTask =
            NativeNormalAd.resolve(
                context,
                adInfo,
                nativeAdOptions,
                autoPlayConfig,
                videoAdCommonParam
            )
        // The block is given DeferredExecutors.MAIN. Any exception inside it lands in the catch
        // and becomes a load error, including a failed null check or a result that is not a
        // NativeNormalAd.
        resolveTask.a({ deferred ->
            try {
                val nativeAd = deferred.result
                Validate.checkNotNull(nativeAd)
                val resolvedAd = nativeAd as NativeNormalAd
                // Stored before prepare runs, so destroy() can still release the ad if prepare
                // reports onApiError.
                nativeNormalAd = resolvedAd
                resolvedAd.adErrorListener = this@NdaNativeNormalAdapter
                resolvedAd.adEventListener = this@NdaNativeNormalAdapter
                // The adapter itself is the callback here and receives either onPrepared with the
                // new API object or onApiError.
                NdaNativeNormalApi.prepare(
                    nativeAdOptions,
                    resolvedAd,
                    getClickHandler(),
                    this@NdaNativeNormalAdapter
                )
            } catch (e: Exception) {
                // The exception is passed through ExceptionUtils.unwrap with
                // RuntimeExecutionException, and the check below classifies the returned
                // exception, not e.
                val unwrapException = ExceptionUtils.unwrap(e, RuntimeExecutionException::class.java)
                // Example: a NativeAdResolveException supplies its own errorSubType, while any
                // other exception, such as a ClassCastException from the cast above, gets
                // GFP_FAILED_TO_RESOLVE.
                val errorCodeDetail = if (unwrapException is NativeAdResolveException) unwrapException.errorSubType else "GFP_FAILED_TO_RESOLVE"
                adError(GfpError.create(GfpErrorType.LOAD_ERROR, errorCodeDetail, unwrapException.message))
            }
        }, DeferredExecutors.MAIN)
        // Called directly after the block is handed to the task; the load result itself is
        // reported only from inside that block.
        adRequested()
    }

    override fun destroy() {
        super.destroy()
        // Because the field is cleared, a repeated destroy() finds null and skips the ad's
        // destroy() through the ?. call.
        nativeNormalAd?.destroy()
        nativeNormalAd = null
    }
    companion object {
        private val LOG_TAG = NdaNativeNormalAdapter::class.java.simpleName
    }
}
