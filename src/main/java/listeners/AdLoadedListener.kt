package listeners

import com.naver.gfpsdk.BannerAdListener
import com.naver.gfpsdk.GfpBannerAdView
import com.naver.gfpsdk.GfpNativeSimpleAd
import jp.quatenex.linemanga.android.ui.dradedex.component.AdInfo

/**
 * Hands a loaded banner or simple native ad to [target], wrapped as the AdInfo the end page shows.
 * [kind] names the slot that made it (16: the end-page ad slot); both kinds of ad go to the same
 * target.
 */
class AdLoadedListener(
    private val target: (Any?) -> Unit,
    private val kind: Int,
) : BannerAdListener(), GfpNativeSimpleAd.OnNativeSimpleAdLoadedListener {

    override fun onBannerAdViewLoaded(bannerAdView: GfpBannerAdView) {
        target(AdInfo.Banner(bannerAdView))
    }

    override fun onNativeSimpleAdLoaded(nativeSimpleAd: GfpNativeSimpleAd) {
        target(AdInfo.NativeSimpleAd(nativeSimpleAd))
    }
}
