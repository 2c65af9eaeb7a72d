/*
 * Bundles the option sets for banner, native and native-simple ads with an optional click handler
 * and interest listener, and splits them into one per-format param on demand.
 */
package com.naver.gfpsdk.internal.mediation

import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpBannerAdOptions
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.UserShowInterestListener

/**
 * Handler and listener default to null and are passed unchanged into every per-format param, so
 * all three formats share them.
 */
internal data class UnifiedAdMutableParam(
    val bannerAdOptions: GfpBannerAdOptions,
    val nativeAdOptions: GfpNativeAdOptions,
    val nativeSimpleAdOptions: GfpNativeSimpleAdOptions,
    val clickHandler: ClickHandler? = null,
    val userShowInterestListener: UserShowInterestListener? = null
) {
    /**
     * Builds a new param on each call, carrying only the banner options.
     */
    fun getBannerAdMutableParam(): BannerAdMutableParam {
        return BannerAdMutableParam(
            bannerAdOptions,
            clickHandler,
            userShowInterestListener
        )
    }

    fun getNativeAdMutableParam(): NativeAdMutableParam {
        return NativeAdMutableParam(
            nativeAdOptions,
            clickHandler,
            userShowInterestListener
        )
    }

    fun getNativeSimpleAdMutableParam(): NativeSimpleAdMutableParam {
        return NativeSimpleAdMutableParam(
            nativeSimpleAdOptions,
            clickHandler,
            userShowInterestListener
        )
    }
}
