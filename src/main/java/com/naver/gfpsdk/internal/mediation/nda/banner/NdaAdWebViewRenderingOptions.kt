/*
 * Carries the NDA banner rendering settings; GladController reads the host parameters, layout type
 * and resolved theme from it when a page loads.
 */
package com.naver.gfpsdk.internal.mediation.nda.banner

import com.naver.gfpsdk.BannerViewLayoutType
import com.naver.gfpsdk.HostParam
import com.naver.gfpsdk.ResolvedTheme

data class NdaAdWebViewRenderingOptions(
    val useJsTag: Boolean,
    val layoutType: BannerViewLayoutType,
    val hostParam: HostParam,
    val resolvedTheme: ResolvedTheme,
)
