/*
 * Wraps a resolved NativeSimpleAd as a NativeSimpleApi that exposes the ad's media data, alt text,
 * main image and invalidation flag. It also builds an NdaNativeSimpleAdTracker from the same
 * options, ad and click handler. The private constructor means instances come only from prepare,
 * which hands the new API to the callback's onPrepared or reports an error through onApiError.
 */
package com.naver.gfpsdk.mediation

import com.naver.ads.util.ClickHandler
import com.naver.ads.util.Validate
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpMediaData
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.Image
import com.naver.gfpsdk.internal.mediation.nda.nativead.NativeSimpleAd

internal class NdaNativeSimpleApi private constructor(
    nativeSimpleAdOptions: GfpNativeSimpleAdOptions,
    private val nativeSimpleAd: NativeSimpleAd,
    clickHandler: ClickHandler,
    callback: NativeSimpleApi.Callback
) : NativeSimpleApi(nativeSimpleAdOptions, callback) {

    /**
     * Built once per API instance at construction, and the same tracker is returned on every
     * getTracker call.
     */
    private val simpleAdTracker = NdaNativeSimpleAdTracker(
        nativeSimpleAdOptions, nativeSimpleAd, clickHandler
    )

    override fun getTracker(): NativeSimpleAdTracker = simpleAdTracker

    override fun getMediaData(): GfpMediaData = nativeSimpleAd.mediaData

    override fun getMediaAltText(): String? = nativeSimpleAd.mediaAltText

    override fun getImage(): Image? {
            // Looks up the resolved resource under the "main_image" key. The result is null when
            // that resource is absent or has no image.
            return nativeSimpleAd.getResolvedImageResource("main_image")?.image
        }

    override fun isAdInvalidated(): Boolean {
        return nativeSimpleAd.isAdInvalidated
    }

    companion object {
        internal fun prepare(
            nativeSimpleAdOptions: GfpNativeSimpleAdOptions,
            nativeSimpleAd: NativeSimpleAd?,
            clickHandler: ClickHandler,
            callback: NativeSimpleApi.Callback
        ) {
            // Any exception raised here, whether from the null check or from building the API and
            // its tracker, is reported as LOAD_NO_FILL_ERROR with the GFP_NO_FILL subtype and the
            // NO_FILL stat type, carrying the exception message.
            try {
                Validate.checkNotNull(nativeSimpleAd, "NdaNativeSimpleAd is null.")
                callback.onPrepared(
                    NdaNativeSimpleApi(
                        nativeSimpleAdOptions, nativeSimpleAd!!, clickHandler, callback
                    )
                )
            } catch (e: Exception) {
                callback.onApiError(
                    GfpError.create(
                        GfpErrorType.LOAD_NO_FILL_ERROR, "GFP_NO_FILL",
                        e.message, EventTrackingStatType.NO_FILL
                    )
                )
            }
        }
    }
}
