/*
 * Ad states that AdComponentView takes through addData: nothing, a ready banner view, a native
 * simple ad, or a failure.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

import com.naver.gfpsdk.GfpBannerAdView
import com.naver.gfpsdk.GfpNativeSimpleAd

import jp.quatenex.linemanga.android.ui.dradedex.DradeDexComponentData

sealed class AdInfo : DradeDexComponentData {
    data object Empty : AdInfo()

    class Banner(val bannerAdView: GfpBannerAdView) : AdInfo()

    class NativeSimpleAd(val nativeSimpleAd: GfpNativeSimpleAd) : AdInfo()

    class Error : AdInfo()
}
