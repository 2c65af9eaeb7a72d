/*
 * Adapts the Vungle banner SDK to the BannerWorker contract. initWorker checks the bundle's
 * application and placement ids, pushes age and consent settings, and starts the SDK only if it is
 * not yet initialized. preload then polls every 3 s until the SDK is initialized and no load is
 * running, loads a banner or MREC for the placement, and on success fetches the VungleBanner view
 * and reports an ad info. play renders that view once and starts viewability checking, and destroy
 * releases it. preload reads the placementReferenceId that initWorker stores, so init must run
 * first; bannerView is the state that isPrepared, play and getNativeAdView all depend on.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View

import com.vungle.warren.AdConfig
import com.vungle.warren.BannerAdConfig
import com.vungle.warren.Banners
import com.vungle.warren.InitCallback
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.Vungle
import com.vungle.warren.VungleBanner
import com.vungle.warren.error.VungleException

class BannerWorker_6006 : BannerWorker() {

    var bannerView : VungleBanner? = null
    var adConfig: AdConfig? = null
    var placementReferenceId: String? = null

    override fun getAdNetworkName(): String {
        return "Vungle"
    }

    override fun getAdNetworkKey(): String {
        return "6006"
    }

    /**
     * Both application_id and placement_reference_id must pass isAdNetworkParamsValid; a null
     * bundle or any exception while reading it yields false.
     */
    override fun isCheckParams(options: Bundle?): Boolean {
        return try {
            options != null &&
                    isAdNetworkParamsValid(options.getString("application_id")) &&
                    isAdNetworkParamsValid(options.getString("placement_reference_id"))

        } catch (e: Exception) {
            false
        }

    }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", logTag() + ": init")

        // With no app context nothing happens at all, not even a failure notification.
        AdfurikunSdk.appContext?.also { context ->

            val applicationId = bundle?.getString("application_id")
            // Only null is rejected here; unlike the placement id, a blank application id gets
            // through.
            if (applicationId == null) {
                val error = logTag() + ": init is failed. application_id is empty"
                LogUtil.debug("adfurikun", error)
                notifyInitFailed(error)
                return
            }

            placementReferenceId = bundle?.getString("placement_reference_id")
            // placement_reference_idの入力チェック
            if (placementReferenceId.isNullOrBlank()) {
                val error = logTag() + ": init is failed. placement_id is empty"
                LogUtil.debug("adfurikun", error)
                notifyInitFailed(error)
                return
            }

            try {
                // An age of 0 or less is treated as unknown and leaves the COPPA flag unset; for
                // example, age 12 sends true and age 13 sends false.
                AdfurikunMovieOptions.commonUserAge.takeIf { it > 0 }?.also {
                    Vungle.updateUserCoppaStatus(it < 13)
                }
                // A null consent leaves Vungle's consent status untouched.
                AdfurikunMovieOptions.hasUserConsent?.also {
                    Vungle.updateConsentStatus(if (it) Vungle.Consent.OPTED_IN else Vungle.Consent.OPTED_OUT,
                        "3.15.0")
                }
            } catch (e: NoSuchMethodError) { }

            // The privacy settings above are applied on every call, but once the SDK reports
            // initialized, init is not requested again and no InitCallback runs for this worker.
            if (Vungle.isInitialized()) {
                return
            }
            // INITIALIZING is saved before init starts, and each of the three callbacks resets the
            // state to NOTHING.
            FileUtil.saveAdnwState(fileContext, adNetworkKey, FileUtil.AdnwState.INITIALIZING)
            Vungle.init(applicationId, context, object : InitCallback {
                override fun onSuccess() {
                    FileUtil.saveAdnwState(fileContext, adNetworkKey, FileUtil.AdnwState.NOTHING)
                    LogUtil.debug("adfurikun", logTag() + ": InitCallback.onSuccess")

                    adConfig = AdConfig()
                    adConfig?.let {
                        it.setBackButtonImmediatelyEnabled(false)
                        it.setImmersiveMode(true)
                    }
                }

                override fun onError(throwable: VungleException?) {
                    FileUtil.saveAdnwState(fileContext, adNetworkKey, FileUtil.AdnwState.NOTHING)
                    LogUtil.debug_e("adfurikun", logTag() + ": InitCallback.onError, reason: " + throwable?.localizedMessage)
                }

                override fun onAutoCacheAdAvailable(placementId: String) {
                    FileUtil.saveAdnwState(fileContext, adNetworkKey, FileUtil.AdnwState.NOTHING)
                    LogUtil.debug("adfurikun", logTag() + ": InitCallback.onAutoCacheAdAvailable")
                }
            })
        }

    }

    /**
     * Prepared means onAdLoad obtained a banner view; it stays true until destroy clears it.
     */
    override fun isPrepared(): Boolean {
        val ret = bannerView != null
        LogUtil.debug("adfurikun", logTag() + ": try isPrepared: " + ret)
        return ret
    }

    override fun play() {
        if (bannerView == null) {
            // 再生準備エラーとして失敗通知
            notifyMovieFailed(
                AdfurikunMovieError(
                    AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE
                )
            )
            return
        }

        // isPlayed makes play one-shot, so a second call neither re-renders nor creates another
        // checker.
        if (isPlayed) {
            return
        }

        isPlayed = true
        bannerView?.renderAd()

        // 再生完了判定を生成
        createViewableChecker()
    }

    override fun preload() {
        // preload resets the retry budget, and postPreload's self-scheduled retries count it up
        // from there.
        retryCount = 0
        postPreload()
    }

    fun postPreload() {
        // SDKが未初期化、またはロード中の場合は3秒後にリトライ
        if (!Vungle.isInitialized() || mIsLoading) {
            // Each retry stands for 3 s. With retryTimeoutSec 10, counts 0 to 3 (0, 3, 6 and 9 s)
            // schedule another try, and count 4 (12 s) gives up silently without reporting a load
            // error.
            if (retryCount * 3000L >= retryTimeoutSec * 1000L) {
                LogUtil.detail("adfurikun", logTag() + ": Retry Time Out")
                return
            }
            retryCount++
            AdfurikunSdk.runOnMainThread(Runnable {
                // The retry clears mIsLoading before re-entering, so a load still running after 3
                // s no longer blocks the next attempt.
                mIsLoading = false
                postPreload()
            }, 3000L)
            LogUtil.detail("adfurikun", logTag() + ": !isInitialized() Retry")
            return
        }

        // A local copy gives the callbacks a stable non-null id; a null id makes this pass a
        // no-op.
        val placementReferenceId = placementReferenceId
        if (placementReferenceId != null) {
            super.preload()
            mIsLoading = true
            // バナーサイズを設定
            val bannerAdConfig = BannerAdConfig(if (isRectangle) AdConfig.AdSize.VUNGLE_MREC else AdConfig.AdSize.BANNER)

            Banners.loadBanner(placementReferenceId, bannerAdConfig, object : LoadAdCallback {
                override fun onAdLoad(loadedId: String) {
                    mIsLoading = false
                    // getBanner uses the same id and config that loadBanner just loaded; of its
                    // callbacks, only the click reaches the worker's listeners.
                    bannerView = Banners.getBanner(placementReferenceId, bannerAdConfig, object : PlayAdCallback {
                        override fun onAdStart(placementReferenceId: String) {
                            // Unused
                        }

                        override fun onAdEnd(placementReferenceId: String) {
                            // Unused
                        }

                        override fun onAdEnd(placementReferenceId: String, completed: Boolean, isCTAClicked: Boolean) {
                            // Unused
                        }

                        override fun onAdClick(placementReferenceId: String) {
                            LogUtil.debug("adfurikun", logTag() + ": PlayAdCallback.onAdClick")
                            notifyClick()
                        }

                        override fun onAdRewarded(placementReferenceId: String) {
                            // Unused
                        }

                        override fun onAdViewed(placementReferenceId: String) {
                            // Unused
                        }

                        override fun onAdLeftApplication(placementReferenceId: String) {
                            LogUtil.debug("adfurikun", logTag() + ": PlayAdCallback.onAdLeftApplication")
                        }

                        override fun creativeId(creativeId: String?) {
                            LogUtil.debug("adfurikun", logTag() + ": PlayAdCallback.creativeId, creativeId:" + creativeId)
                        }

                        override fun onError(placementReferenceId: String, throwable: VungleException) {
                            // Unused
                        }
                    })

                    // The ad info class follows isRectangle, matching the size that was loaded,
                    // and the media type is always reported as Image.
                    val adInfo : AdfurikunNativeAdInfo = (if (isRectangle) AdfurikunRectangleAdInfo(this@BannerWorker_6006, adNetworkKey, placementReferenceId) else AdfurikunBannerAdInfo(this@BannerWorker_6006, adNetworkKey, placementReferenceId))
                            .apply {
                                mediaTypeStatus = AdNetworkWorkerCommon.MediaType.Image.name
                            }
                    notifyLoadSuccess(adInfo)
                    LogUtil.debug("adfurikun", logTag() + ": LoadAdCallback.onAdLoad" + " placementReferenceId:" + loadedId)
                }

                override fun onError(placementReferenceId: String, throwable: VungleException?) {
                    mIsLoading = false
                    LogUtil.debug_e("adfurikun", logTag() + ": LoadAdCallback.onError" + " placementReferenceId:" + placementReferenceId)
                    LogUtil.debug_e("adfurikun", throwable.toString())

                    // A missing exception is reported with error code 0.
                    notifyLoadError(adNetworkKey, throwable?.exceptionCode ?: 0, throwable?.localizedMessage)
                }

            })

        }
    }

    override fun destroy() {
        super.destroy()
        // Nulling bannerView after destroyAd makes isPrepared false and play report a failure
        // until a new load succeeds.
        bannerView?.destroyAd()
        bannerView = null
    }

    /**
     * Returns null until onAdLoad assigns the view.
     */
    override fun getNativeAdView(): View? {
        return bannerView
    }
}
