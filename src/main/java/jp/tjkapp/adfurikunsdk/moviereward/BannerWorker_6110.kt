/*
 * Adapts the IronSource banner API, keeping a single banner layout that every instance of this
 * worker shares through the companion object. initWorker needs the current activity and an
 * app_key; it initializes and resumes the SDK, applies consent, age and gender, and gives the
 * worker a fresh id. preload destroys whatever shared layout exists, creates a new one sized for
 * banner or rectangle, marks this worker as its owner and starts the load, while the listener
 * reports success, failure and clicks. isPrepared, getNativeAdView and destroy act on the layout
 * only for the owning worker, so the most recent preload takes the layout over.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View

import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.IronSourceSegment
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener

import java.lang.ref.WeakReference

class BannerWorker_6110 : BannerWorker() {

    companion object {
        var nextWorkerId: Long = 0
        /**
         * The layout is held weakly, so once nothing else references it, get() returns null and
         * the worker counts as unprepared.
         */
        var bannerLayoutRef = WeakReference<IronSourceBannerLayout>(null)
        /**
         * Id of the worker whose preload created the current layout; it stays 0 until the first
         * preload.
         */
        var bannerOwnerId: Long = 0
    }

    var placementId: String? = null
    var workerId: Long = 0
    var isLoaded = false

    override fun getAdNetworkName(): String {
        return "IronSource"
    }

    override fun getAdNetworkKey(): String {
        return "6110"
    }

    override fun isCheckParams(options: Bundle?): Boolean {
        return try {
            // Only app_key is required; placement may be absent, leaving placementId null in the
            // ad info.
            options != null && isAdNetworkParamsValid(options.getString("app_key"))
        } catch (e: Exception) {
            false
        }
    }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", logTag() + ": init")
        // Without a current activity, init returns silently and leaves workerId at 0.
        val activity = AdfurikunSdk.currentActivity ?: return

        val applicationKey = bundle?.getString("app_key")

        if (applicationKey == null) {
            val error = logTag() + ": init is failed. app_key is empty"
            LogUtil.debug_e("adfurikun", error)
            notifyInitFailed(error)
            return
        }

        // Each init takes a new id. Only the worker that created the shared layout tears it
        // down in destroy.
        nextWorkerId++
        workerId = nextWorkerId
        placementId = bundle?.getString("placement")
        IronSource.init(activity, applicationKey)
        IronSource.onResume(activity)
        val hasConsent = AdfurikunMovieOptions.hasUserConsent
        if (hasConsent != null) {
            IronSource.setConsent(hasConsent)
        }
        var segment: IronSourceSegment? = null
        val age = AdfurikunMovieOptions.commonUserAge
        // An age of 0 or less counts as unknown; for example, age 10 sets the segment age to 10
        // and is_child_directed to "true".
        if (age > 0) {
            segment = IronSourceSegment()
            segment.setAge(age)
            IronSource.setMetaData("is_child_directed", if (age < 13) "true" else "false")
        }
        val gender = AdfurikunMovieOptions.commonUserGender
        // OTHER is skipped, and any value other than MALE is sent as "female". Whichever of age or
        // gender needs the segment first creates it, and it is sent only if one of them did.
        if (gender != AdfurikunSdk.Gender.OTHER) {
            segment = segment ?: IronSourceSegment()
            segment.setGender(if (gender == AdfurikunSdk.Gender.MALE) "Male" else "female")
        }
        if (segment != null) {
            IronSource.setSegment(segment)
        }
    }

    override fun isPrepared(): Boolean {
        // All three must hold: the layout is still reachable, this worker created it, and
        // onBannerAdLoaded has fired since the last preload.
        val ret = bannerLayoutRef.get() != null && bannerOwnerId == workerId && isLoaded
        LogUtil.debug("adfurikun", logTag() + ": try isPrepared: " + ret)
        return ret
    }

    override fun play() {
        if (bannerLayoutRef.get() == null || !isLoaded) {
            // 再生準備エラーとして失敗通知
            notifyMovieFailed(
                AdfurikunMovieError(
                    AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE
                )
            )
            return
        }

        if (isPlayed) {
            return
        }

        isPlayed = true

        // 再生完了判定を生成
        createViewableChecker()
    }

    override fun preload() {
        // A second preload while a load is running is dropped rather than queued.
        if (mIsLoading) {
            LogUtil.debug("adfurikun", logTag() + ": preload - already loading... skip")
            return
        }
        // Without an activity, preload returns before changing any state.
        val activity = AdfurikunSdk.currentActivity ?: return

        super.preload()
        mIsLoading = true
        // isLoaded is cleared so isPrepared and play fail until the new load reports success.
        isLoaded = false

        // Because only one layout is kept, any previous layout is destroyed here, whichever worker
        // owns it.
        bannerLayoutRef.get()?.also {
            IronSource.destroyBanner(it)
        }
        bannerLayoutRef = WeakReference(null)

        val bannerSize = if (isRectangle) ISBannerSize.RECTANGLE else ISBannerSize.BANNER
        bannerLayoutRef = WeakReference<IronSourceBannerLayout>(IronSource.createBanner(activity, bannerSize).apply {

            setBannerListener(object : BannerListener {
                override fun onBannerAdClicked() {
                    // Called after a banner has been clicked.
                    LogUtil.debug("adfurikun", logTag() + ": BannerListener.onBannerAdClicked")
                    notifyClick()
                }

                override fun onBannerAdLoadFailed(error: IronSourceError?) {
                    // Called after a banner has attempted to load an ad but failed.
                    LogUtil.debug("adfurikun", logTag() + ": BannerListener.onBannerAdLoadFailed" + " errorCode: " + error?.errorCode + ", errorMessage: " + error?.errorMessage)

                    // A failure is reported both ways, with code 0 and an empty message when error
                    // is null.
                    notifyLoadError(adNetworkKey, error?.errorCode ?: 0, error?.errorMessage ?: "")
                    notifyLoadFail(AdNetworkError(adNetworkKey, error?.errorCode ?: 0, error?.errorMessage ?: ""))
                }

                override fun onBannerAdLoaded() {
                    // Called after a banner ad has been successfully loaded
                    LogUtil.debug("adfurikun", logTag() + ": BannerListener.onBannerAdLoaded")

                    val adInfo : AdfurikunNativeAdInfo = if (isRectangle) AdfurikunRectangleAdInfo(this@BannerWorker_6110, adNetworkKey, placementId) else AdfurikunBannerAdInfo(this@BannerWorker_6110, adNetworkKey, placementId)
                    notifyLoadSuccess(adInfo)

                    isLoaded = true
                }

                override fun onBannerAdLeftApplication() {
                    LogUtil.debug("adfurikun", logTag() + ": BannerListener.onBannerAdLeftApplication")
                    // Called after a call to action button has been clicked.
                }

                override fun onBannerAdScreenDismissed() {
                    LogUtil.debug("adfurikun", logTag() + ": BannerListener.onBannerAdScreenDismissed")
                    // Called after a full screen content has been dismissed.
                }

                override fun onBannerAdScreenPresented() {
                    LogUtil.debug("adfurikun", logTag() + ": BannerListener.onBannerAdScreenPresented")
                    // Called after a full screen content has been presented.
                }
            })
        })

        // Ownership is claimed before the load starts, so a later preload by another worker takes
        // the layout over and this worker's isPrepared turns false.
        bannerOwnerId = workerId
        IronSource.loadBanner(bannerLayoutRef.get())
    }

    override fun destroy() {
        super.destroy()

        // A worker leaves the shared layout alone unless it created it, so destroying one does not
        // remove another worker's banner.
        if (bannerOwnerId == workerId)  {
            bannerLayoutRef.get()?.also { layout ->
                layout.removeBannerListener()
                IronSource.destroyBanner(layout)
            }
            bannerLayoutRef = WeakReference<IronSourceBannerLayout>(null)
        }
    }

    override fun getNativeAdView(): View? {
        // A non-owning worker gets null even while a layout exists.
        return if (bannerOwnerId == workerId) bannerLayoutRef.get() else null
    }
}
