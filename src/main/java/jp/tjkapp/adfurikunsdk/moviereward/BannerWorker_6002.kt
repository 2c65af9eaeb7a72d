/*
 * Adapts AdColony banner and medium-rectangle ads to BannerWorker. initWorker reads app_id,
 * zone_id and all_zones from mOptions and configures AdColony with consent and test-mode settings.
 * preload requests an ad view for zone_id in the size that isRectangle selects. The listener keeps
 * the loaded view and reports load success, no fill and clicks. play and isPrepared depend on that
 * stored view, and destroy releases it.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View

import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAdSize
import com.adcolony.sdk.AdColonyAdView
import com.adcolony.sdk.AdColonyAdViewListener
import com.adcolony.sdk.AdColonyAppOptions
import com.adcolony.sdk.AdColonyZone

open class BannerWorker_6002 : BannerWorker() {
    /*
        AdColonyバナー広告
     */
    private var zoneId: String? = null
    private var allZoneIds: Array<String>? = null

    private var bannerView: AdColonyAdView? = null
    override fun initWorker() {
        LogUtil.debug("adfurikun", logTag() + ": init")
        // The run block executes only when a current activity exists, because configure takes it
        // as context; without one, nothing happens and no init failure is reported.
        AdfurikunSdk.getCurrentActivity()?.run {
            // config で設定される app_id はAdColony初期化に必須
            val appId: String? = mOptions?.getString("app_id")
            if (appId != null) {
                allZoneIds = mOptions?.getStringArray("all_zones")

                zoneId = mOptions?.getString("zone_id")

                // Initialization fails only when both are empty. However, preload needs zone_id,
                // so a worker configured with all_zones alone passes this check but its preload
                // returns without a request.
                if (allZoneIds.isNullOrEmpty() && zoneId.isNullOrBlank()) {
                    val errorMsg = "${logTag()}: init is failed. zone_id & all_zones is empty"
                    LogUtil.debug_e("adfurikun", errorMsg)
                    notifyInitFail(errorMsg)
                } else {
                    // 初期化
                    val appOptions = AdColonyAppOptions()

                    // GDPR対応
                    AdfurikunMovieOptions.hasUserConsent?.let {
                        appOptions.setPrivacyFrameworkRequired(AdColonyAppOptions.GDPR, true)
                        if (it) {
                            appOptions.setPrivacyConsentString(AdColonyAppOptions.GDPR, "1")
                        } else {
                            appOptions.setPrivacyConsentString(AdColonyAppOptions.GDPR, "0")
                        }
                    }

                    // Test mode is turned on if either the SDK-wide flag or this worker's flag is
                    // set.
                    appOptions.setTestModeEnabled(AdfurikunSdk.isAdNetworkTestMode() || mIsTestMode)
                    // AdColony設定
                    AdColony.configure(this, appOptions, appId)
                }

                // SDKバージョン取得
                mSdkVersion  = AdColony.getSDKVersion()
                LogUtil.debug("adfurikun", logTag() + ": >>>>>> sdk_version:" + mSdkVersion)
            } else {
                val errorMsg = logTag() + ": init is failed. app_id is empty"
                LogUtil.debug_e("adfurikun", errorMsg)
                notifyInitFail(errorMsg)
            }
        }
    }

    /**
     * Stricter than initWorker: both app_id and zone_id must be valid here. A null bundle or any
     * exception gives false.
     */
    override fun isCheckParams(options: Bundle?): Boolean {
        var isValid = false
        try {
            if (null != options) {
                val id = options.getString("app_id")

                // all_zones は必須ではない
                isValid = isAdNetworkParamsValid(id) &&
                        isAdNetworkParamsValid(options.getString("zone_id"))
            }
        } catch (e: Exception) {}
        return isValid
    }

    private var adColonyListener: AdColonyAdViewListener? = null
    /**
     * The listener is built on first access and saved through also, so every later read returns
     * the same instance.
     */
    val adListener: AdColonyAdViewListener get() = adColonyListener ?: object : AdColonyAdViewListener() {
        override fun onRequestFilled(adColonyAdView: AdColonyAdView) {
            LogUtil.debug("adfurikun", logTag() + ": onRequestFilled")
            bannerView = adColonyAdView

            val adfAdInfo = if (isRectangle()) {
                AdfurikunRectangleAdInfo(this@BannerWorker_6002, adNetworkKey, adColonyAdView.zoneId)
            } else {
                AdfurikunBannerAdInfo(this@BannerWorker_6002, adNetworkKey, adColonyAdView.zoneId)
            }
            notifyLoadSuccess(adfAdInfo)
        }

        // The no-fill case is both sent as a load failure and passed to notifyLoadFail.
        override fun onRequestNotFilled(zone: AdColonyZone) {
            super.onRequestNotFilled(zone)
            LogUtil.debug("adfurikun", logTag() + ": onRequestNotFilled")
            sendLoadFail(adNetworkKey, errorMessage = "no fill")
            notifyLoadFail(AdNetworkError(adNetworkKey, errorMessage = "no fill"))
        }

        override fun onOpened(ad: AdColonyAdView) {
            super.onOpened(ad)
            LogUtil.debug("adfurikun", logTag() + ": onOpened")
        }

        override fun onClosed(ad: AdColonyAdView) {
            super.onClosed(ad)
            LogUtil.debug("adfurikun", logTag() + ": onClosed")
        }

        override fun onLeftApplication(ad: AdColonyAdView) {
            super.onLeftApplication(ad)
            LogUtil.debug("adfurikun", logTag() + ": onLeftApplication")
        }

        override fun onClicked(ad: AdColonyAdView) {
            super.onClicked(ad)
            LogUtil.debug("adfurikun", logTag() + ": onClicked")
            notifyClick()
        }
    }.also {
        adColonyListener = it
    }

    override val isProvideTestMode: Boolean
        get() = false

    override val adNetworkName: String
        get() = "AdColony"

    override val adNetworkKey: String
        get() = "6002"

    /**
     * Skips the request while a load is in progress or when zone_id is blank. In both cases it
     * returns before super.preload() and before mIsLoading is set.
     */
    override fun preload() {
        if (mIsLoading) {
            LogUtil.debug("adfurikun", logTag() + ": preload - already loading... skip")
            return
        }
        val zoneId = this.zoneId
        if (zoneId.isNullOrBlank()) {
            LogUtil.debug("adfurikun", logTag() + ": preload - zone_id is null. can not init")
            return
        }

        super.preload()
        mIsLoading = true

        // 広告サイズに対応する
        val bannerSize = if (isRectangle()) {
            AdColonyAdSize.MEDIUM_RECTANGLE
        } else {
            AdColonyAdSize.BANNER
        }
        AdColony.requestAdView(zoneId, adListener, bannerSize)
    }

    override val nativeAdView: View?
        get() = bannerView

    /**
     * With a loaded view, the viewable checker is created only once per worker, guarded by the
     * flag. Without a view, a play failure is reported.
     */
    override fun play() {
        if (bannerView != null) {
            bannerView?.let {
                if (!mIsViewableCheckerCreated) {
                    // view用の設定を行う
                    mIsViewableCheckerCreated = true
                    createViewableChecker()
                }
            }
        } else {
            notifyMovieFailed(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE))
        }
    }

    override val isPrepared: Boolean
        get() {
            val isPrepared = bannerView != null
            LogUtil.debug("adfurikun", logTag() + ": try isPrepared: " + isPrepared)
            return isPrepared
        }

    /**
     * Clearing bannerView makes isPrepared false and makes a later play report a failure until a
     * new ad loads.
     */
    override fun destroy() {
        super.destroy()
        bannerView?.destroy()
        bannerView = null
    }
}
