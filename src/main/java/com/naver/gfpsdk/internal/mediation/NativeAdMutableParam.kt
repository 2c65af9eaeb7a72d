/*
 * Immutable native ad parameters, where @JvmOverloads lets Java callers pass only the options, or
 * the options and a click handler.
 */
package com.naver.gfpsdk.internal.mediation

import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.UserShowInterestListener

data class NativeAdMutableParam @JvmOverloads constructor(
    val nativeAdOptions: GfpNativeAdOptions,
    val clickHandler: ClickHandler? = null,
    val userShowInterestListener: UserShowInterestListener? = null,
)
