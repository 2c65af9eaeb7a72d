/*
 * Wraps a loaded custom-layout ad as a native simple API. prepare casts the loaded ad and, on
 * success, hands a new instance to the callback's onPrepared right away. A failed cast or other
 * exception is reported through onApiError as a no-fill error. Each instance owns one
 * LanNativeSimpleAdTracker built on the same ad view and returned by getTracker. Media data comes
 * from LanUtils, while image and alt text are fixed at null.
 */
package com.naver.gfpsdk.mediation

import com.elvovia.ad.FiveAdCustomLayout
import com.elvovia.ad.FiveAdInterface
import com.naver.ads.util.Validate
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpMediaData
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.Image

/**
 * The constructor is private, so instances are created only through prepare.
 */
internal class LanNativeSimpleApi private constructor(
        nativeSimpleAdOptions: GfpNativeSimpleAdOptions,
        val fiveAd: FiveAdCustomLayout,
        callback: Callback
) : NativeSimpleApi(nativeSimpleAdOptions, callback) {

    private val tracker: LanNativeSimpleAdTracker =
            LanNativeSimpleAdTracker(nativeSimpleAdOptions, fiveAd)

    override fun getImage(): Image? = null
    override fun getMediaAltText(): String? = null
    override fun getMediaData(): GfpMediaData = LanUtils.getMediaData(fiveAd)

    override fun isAdInvalidated(): Boolean = false

    override fun getTracker(): LanNativeSimpleAdTracker = tracker

    companion object {
        internal fun prepare(
                nativeSimpleAdOptions: GfpNativeSimpleAdOptions,
                fiveAd: FiveAdInterface,
                callback: Callback
        ) {
            try {
                // The cast throws ClassCastException for any other ad type, which is caught below
                // and reported as no-fill.
                val fiveAdCustomLayout = fiveAd as FiveAdCustomLayout
                Validate.checkNotNull(fiveAdCustomLayout, "fiveAd is not FiveAdCustomLayout.")
                callback.onPrepared(LanNativeSimpleApi(nativeSimpleAdOptions, fiveAdCustomLayout, callback))
            }
            catch (e: Exception) {
                callback.onApiError(
                        GfpError.create(
                                GfpErrorType.LOAD_NO_FILL_ERROR,
                                "GFP_NO_FILL",
                                e.message,
                                EventTrackingStatType.NO_FILL
                        )
                )
            }
        }
    }

}
