/*
 * Loads an NDA native simple ad by resolving a NativeSimpleAd from the ad info, options, autoplay
 * config and video parameters, then passes it to NdaNativeSimpleApi.prepare with this adapter as
 * the callback. The adapter registers itself as the ad's error, event and expandable-event
 * listener, and turns those signals into base-class notifications such as click, mute, privacy
 * click, lazy media failure and error. The resolved ad is kept in one field until destroy releases
 * it. resolveResult is filled on success, and also on failure when the error carries one.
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
import com.naver.gfpsdk.ExpandableAdEvent
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.mediation.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.nda.AdErrorListener
import com.naver.gfpsdk.internal.mediation.nda.AdEvent
import com.naver.gfpsdk.internal.mediation.nda.AdEvent.AdEventType.AD_CLICKED
import com.naver.gfpsdk.internal.mediation.nda.AdEvent.AdEventType.AD_MUTED
import com.naver.gfpsdk.internal.mediation.nda.AdEvent.AdEventType.LAZY_RENDER_MEDIA_FAILED
import com.naver.gfpsdk.internal.mediation.nda.AdEvent.AdEventType.PRIVACY_CLICKED
import com.naver.gfpsdk.internal.mediation.nda.nativead.NativeAdResolveException
import com.naver.gfpsdk.internal.mediation.nda.nativead.NativeSimpleAd
import com.naver.gfpsdk.internal.services.adcall.Ad
import com.naver.gfpsdk.internal.services.adcall.CreativeType
import com.naver.gfpsdk.internal.services.adcall.RenderType

@Provider(
    renderType = [RenderType.NDA_NATIVE_SIMPLE],
    creativeType = [CreativeType.NATIVE]
)
internal class NdaNativeSimpleAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameters: Bundle
) : GfpNativeSimpleAdAdapter(context, adParam, ad, eventReporter, extraParameters),
    AdEvent.AdEventListener, AdErrorListener, ExpandableAdEvent.ExpandableAdEventListener {

    /**
     * Set only after the resolve result is read and cast; destroy releases it and resets it to
     * null.
     */
    private var nativeSimpleAd: NativeSimpleAd? = null

    override fun doRequestAd() {
        resolveNativeSimpleAd()
    }

    override fun hasAdditionalImpressionEvents(): Boolean {
        return true
    }

    private fun resolveNativeSimpleAd() {
        // The video parameters come from the extraParameters bundle given at construction.
        val videoAdCommonParam = VideoAdCommonParam.fromBundle(extraParameters)
        NativeSimpleAd.resolve(context, adInfo, nativeSimpleAdOptions, autoPlayConfig, videoAdCommonParam).a(
            { deferred ->
                try {
                    // A failed resolve surfaces as an exception here or in the steps below, and
                    // the catch reports every such exception as a load error.
                    val result = deferred.result
                    // A null result throws here. Because that exception is not a
                    // NativeAdResolveException, the catch falls back to the GFP_FAILED_TO_RESOLVE
                    // subtype.
                    Validate.checkNotNull(result)
                    val nativeSimpleAd = result as NativeSimpleAd
                    // Stored before prepare runs, so destroy can release the ad even if
                    // preparation fails afterwards.
                    this@NdaNativeSimpleAdapter.nativeSimpleAd = nativeSimpleAd
                    // The listeners are attached before prepare, so any ad event or error fired
                    // from then on reaches this adapter.
                    nativeSimpleAd.adErrorListener = this@NdaNativeSimpleAdapter
                    nativeSimpleAd.adEventListener = this@NdaNativeSimpleAdapter
                    nativeSimpleAd.expandableAdEventListener = this@NdaNativeSimpleAdapter
                    resolveResult = nativeSimpleAd.resolveResult

                    // prepare reports through this adapter's onPrepared or onApiError. It catches
                    // its own exceptions, so a failure inside it arrives as a no-fill error rather
                    // than going to the catch below.
                    NdaNativeSimpleApi.prepare(
                        nativeSimpleAdOptions,
                        nativeSimpleAd,
                        getClickHandler(),
                        this@NdaNativeSimpleAdapter
                    )
                } catch (e: Exception) {
                    // Strips any RuntimeExecutionException wrapping so the type check sees the
                    // underlying exception. For example, a wrapped NativeAdResolveException
                    // supplies its own resolveResult and errorSubType.
                    val cause = ExceptionUtils.unwrap(e, RuntimeExecutionException::class.java)
                    if (cause is NativeAdResolveException) {
                        resolveResult = cause.resolveResult
                    }
                    adError(
                        GfpError.create(
                            GfpErrorType.LOAD_ERROR,
                            (cause as? NativeAdResolveException)?.errorSubType
                                ?: "GFP_FAILED_TO_RESOLVE",
                            cause.message
                        )
                    )
                }
            }, DeferredExecutors.MAIN
        )
        // Called in the same call that starts the resolve, not from inside the result lambda.
        adRequested()
    }

    override fun onAdEvent(adEvent: AdEvent) {
        // Only these four event types are mapped to adapter notifications. Every other type is
        // logged at debug level and dropped.
        when (adEvent.type) {
            AD_CLICKED -> {
                adClicked()
            }
            AD_MUTED -> {
                adMuted()
            }
            PRIVACY_CLICKED -> {
                privacyClicked()
            }
            LAZY_RENDER_MEDIA_FAILED -> {
                lazyRenderMediaFailed()
            }
            else -> {
                NasLogger.debug(LOG_TAG, "Do not handle event: " + adEvent.type.name)
            }
        }
    }

    override fun onExpandableAdEvent(event: ExpandableAdEvent) {
        expandableAdEventFired(event)
    }

    override fun onAdError(error: GfpError) {
        NasLogger.warn(
            LOG_TAG,
            "onAdError errorCode: %d, errorSubCode: %s, errorMessage: %s",
            error.errorCode,
            error.errorSubCode,
            error.errorMessage
        )
        // The error is forwarded unchanged after logging its code, sub code and message.
        adError(error)
    }

    override fun destroy() {
        super.destroy()
        // super.destroy runs first, then the ad is released. Because the field is cleared, a
        // second destroy skips the ad release.
        nativeSimpleAd?.destroy()
        nativeSimpleAd = null
    }

    override fun onImpress1px() {
        adRenderedImpression()
    }

    override fun onStartTrackingView() {
        startTrackingView()
    }

    companion object {
        private const val LOG_TAG = "NdaNativeSimpleAdapter"
    }
}
