/*
 * Relays Nend view events to the worker. A received ad is wrapped as banner or rectangle ad info
 * and reported as a load success, and a failed receive is both sent and notified with the view's
 * error message. Clicks are forwarded, while dismiss and information-button events are only
 * logged. ownerWorker receives every notification and state change, and sourceWorker is only
 * passed into the ad info; BannerWorker_Nend passes itself for both.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import net.nend.android.NendAdInformationListener
import net.nend.android.NendAdView

internal class BannerWorker_NendBannerListener(private val ownerWorker: BannerWorker_Nend,
                                               private val sourceWorker: BannerWorker_Nend) : NendAdInformationListener {

    override fun onClick(nendAdView: NendAdView) {
        LogUtil.debug("adfurikun",
                ownerWorker.logTag() + ": NendAdInformationListener.onClick")
        ownerWorker.notifyClick()
    }

    override fun onFailedToReceiveAd(nendAdView: NendAdView) {
        // The same error message is used for sendLoadFail, notifyLoadFail and the log line.
        val nendError = nendAdView.nendError
        ownerWorker.sendLoadFail(ownerWorker.adNetworkKey,
                errorMessage = nendError.message)
        ownerWorker.notifyLoadFail(AdNetworkError(ownerWorker.adNetworkKey,
                errorMessage = nendError.message))
        LogUtil.debug("adfurikun",
                ownerWorker.logTag() + ": NendAdInformationListener.onFailedToReceiveAd" +
                        " errorMessage=" + nendError.message)
    }

    override fun onReceiveAd(nendAdView: NendAdView) {
        LogUtil.debug("adfurikun",
                ownerWorker.logTag() + ": NendAdInformationListener.onReceiveAd")

        val adInfo: AdfurikunNativeAdInfo = when (ownerWorker.adSizeType) {
            // adSizeType 21 or 0 produces banner ad info; every other value produces rectangle ad
            // info.
            21, 0 ->
                AdfurikunBannerAdInfo(sourceWorker, ownerWorker.adNetworkKey, "")
            else ->
                AdfurikunRectangleAdInfo(sourceWorker, ownerWorker.adNetworkKey, "")
        }
        adInfo.setMediaTypeStatus(AdNetworkWorkerCommon.MediaType.Image.name)

        ownerWorker.notifyLoadSuccess(adInfo)
        // Set after notifyLoadSuccess; together with a non-null view this makes isPrepared true
        // until the next preload clears it.
        ownerWorker.mIsLoading = true
    }

    override fun onDismissScreen(nendAdView: NendAdView) {
        LogUtil.debug("adfurikun",
                ownerWorker.logTag() + ": NendAdInformationListener.onDismissScreen")
    }

    override fun onInformationButtonClick(nendAdView: NendAdView) {
        LogUtil.debug("adfurikun",
                ownerWorker.logTag() + ": NendAdInformationListener.onInformationButtonClick")
    }
}
