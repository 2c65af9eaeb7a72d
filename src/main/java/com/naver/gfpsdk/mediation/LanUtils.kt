/*
 * Shared helpers for LAN adapters. They read and check the app and slot ids from the request info,
 * map a FiveAd creative type to GFP media data, and derive the sound setting from provider
 * options. They also translate FiveAd error codes into GfpError objects. loadError and viewError
 * are extension functions, so an adapter can pass a failing ad and its code straight to its own
 * adError. View errors take their type from the concrete FiveAd class and their subtype string
 * from that type.
 */
package com.naver.gfpsdk.mediation

import com.elvovia.ad.CreativeType
import com.elvovia.ad.FiveAdCustomLayout
import com.elvovia.ad.FiveAdErrorCode
import com.elvovia.ad.FiveAdInterface
import com.elvovia.ad.FiveAdInterstitial
import com.elvovia.ad.FiveAdNative
import com.elvovia.ad.FiveAdState
import com.elvovia.ad.FiveAdVideoReward
import com.naver.ads.util.Validate
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpMediaData
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.internal.GfpMediaDataImpl
import com.naver.gfpsdk.internal.InternalGfpSdk

internal object LanUtils {
    const val APP_ID_KEY = "appId"
    const val SLOT_ID_KEY = "slotId"

    fun getAppId(sdkRequestInfo: Map<String, String>): String {
        // A missing key becomes an empty string, which the blank check then treats the same as a
        // blank value.
        return sdkRequestInfo[APP_ID_KEY].orEmpty().apply {
            Validate.checkNotBlank(this, "String is null or blank.")
        }
    }

    fun getSlotId(sdkRequestInfo: Map<String, String>): String {
        return sdkRequestInfo[SLOT_ID_KEY].orEmpty().apply {
            Validate.checkNotBlank(this, "String is null or blank.")
        }
    }

    /**
     * Only MOVIE and IMAGE creatives get a known media type; every other creative type maps to
     * UNKNOWN.
     */
    fun getMediaData(ad: FiveAdInterface): GfpMediaData {
        return GfpMediaDataImpl(
            when (ad.creativeType) {
                CreativeType.MOVIE -> GfpMediaType.VIDEO
                CreativeType.IMAGE -> GfpMediaType.IMAGE
                else -> GfpMediaType.UNKNOWN
            }
        )
    }

    /**
     * True unless the registered LAN options have test mode on; a missing or differently typed
     * entry also yields true, because as? gives null.
     */
    val enableSound: Boolean
        get() = (InternalGfpSdk.sdkProperties.getProviderOptions(ProviderType.LAN) as? LanProviderOptions)?.isTestMode != true

    /**
     * A null ad counts as not loaded, since null never equals LOADED.
     */
    fun isLoaded(ad: FiveAdInterface?): Boolean {
        return ad?.state == FiveAdState.LOADED
    }

    internal fun GfpAdAdapter.loadError(ad: FiveAdInterface, errorCode: FiveAdErrorCode) {
        adError(getLoadError(ad, errorCode))
    }

    internal fun GfpAdAdapter.viewError(ad: FiveAdInterface, errorCode: FiveAdErrorCode) {
        adError(getViewError(ad, errorCode))
    }

    /**
     * Example: NO_AD gives LOAD_NO_FILL_ERROR with the NO_FILL stat type; any other code gives
     * LOAD_ERROR with the ERROR stat type and the code in the message.
     */
    fun getLoadError(ad: FiveAdInterface, errorCode: FiveAdErrorCode): GfpError {
        return when (errorCode) {
            FiveAdErrorCode.NO_AD -> getNoFillError(ad)
            else -> getGeneralLoadError(ad, errorCode)
        }
    }

    private fun getGeneralLoadError(ad: FiveAdInterface, errorCode: FiveAdErrorCode): GfpError {
        return GfpError(
            GfpErrorType.LOAD_ERROR,
            "GFP_INTERNAL_ERROR",
            "LAN sdk threw a load error. slotId= ${ad.slotId}, errorCode= $errorCode",
            EventTrackingStatType.ERROR
        )
    }

    private fun getNoFillError(ad: FiveAdInterface): GfpError {
        return GfpError(
            GfpErrorType.LOAD_NO_FILL_ERROR,
            "GFP_NO_FILL",
            "LAN sdk returned NO_FILL. slotId= ${ad.slotId}",
            EventTrackingStatType.NO_FILL
        )
    }

    /**
     * Example: a FiveAdVideoReward gives REWARDED_RENDERING_ERROR with subtype
     * GFP_FAILED_TO_RENDER_REWARDED_AD; slotId in the message is the ad's own, read inside run.
     */
    fun getViewError(ad: FiveAdInterface, errorCode: FiveAdErrorCode): GfpError {
        return ad.run {
            val viewErrorType = getViewErrorType(ad)
            GfpError(
                viewErrorType,
                getViewErrorSubType(viewErrorType),
                "LAN sdk threw a view error. slotId= $slotId, errorCode= $errorCode",
                EventTrackingStatType.ERROR
            )
        }
    }

    /**
     * Native and custom-layout ads share the native rendering type; any class not listed falls
     * back to INTERNAL_ERROR.
     */
    private fun getViewErrorType(ad: FiveAdInterface) =
        when (ad) {
            is FiveAdNative, is FiveAdCustomLayout -> {
                GfpErrorType.NATIVE_RENDERING_ERROR
            }

            is FiveAdVideoReward -> {
                GfpErrorType.REWARDED_RENDERING_ERROR
            }

            is FiveAdInterstitial -> {
                GfpErrorType.INTERSTITIAL_RENDERING_ERROR
            }

            else -> {
                GfpErrorType.INTERNAL_ERROR
            }
        }

    /**
     * Any type other than the three rendering errors, including INTERNAL_ERROR, maps to
     * GFP_INTERNAL_ERROR.
     */
    private fun getViewErrorSubType(type: GfpErrorType): String {
        return when (type) {
            GfpErrorType.NATIVE_RENDERING_ERROR -> {
                "GFP_FAILED_TO_RENDER_NATIVE_AD"
            }

            GfpErrorType.REWARDED_RENDERING_ERROR -> {
                "GFP_FAILED_TO_RENDER_REWARDED_AD"
            }

            GfpErrorType.INTERSTITIAL_RENDERING_ERROR -> {
                "GFP_FAILED_TO_RENDER_INTERSTITIAL_AD"
            }

            else -> {
                "GFP_INTERNAL_ERROR"
            }
        }
    }
}
