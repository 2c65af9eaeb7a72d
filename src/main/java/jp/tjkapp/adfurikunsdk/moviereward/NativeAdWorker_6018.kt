/*
 * Connects the ad network under key "6018" to the worker base class, serving native or rectangle
 * ads configured by app_id and slot_id from the options bundle. initWorker builds the network
 * config and stores the slot. preload resets the retry counter and calls loadAd, which retries
 * every 3 seconds until FiveAd.b() is true and a slot is set, then creates a FiveAdNative on the
 * main thread. The load listener wraps the loaded ad in an info object and reports success or
 * failure, while the view listener forwards click, impression, start and finish events. destroy
 * drops the ad and both cached listeners.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View
import com.elvovia.ad.FiveAd
import com.elvovia.ad.FiveAdConfig
import com.elvovia.ad.FiveAdErrorCode
import com.elvovia.ad.FiveAdFormat
import com.elvovia.ad.FiveAdInterface
import com.elvovia.ad.FiveAdLoadListener
import com.elvovia.ad.FiveAdNative
import com.elvovia.ad.FiveAdState
import com.elvovia.ad.FiveAdViewEventListener
import com.elvovia.ad.CreativeType
import com.elvovia.ad.e0
import com.elvovia.ad.t_2
import java.util.EnumSet

class NativeAdWorker_6018 : NativeAdWorker() {
    /**
     * Set in initWorker; loadAd keeps retrying while it is null or blank and passes it to each new
     * FiveAdNative.
     */
    private var mSlotId: String? = null
    /**
     * Replaced by a new instance on every load that passes the state check; its state drives
     * isPrepared, the load guard and the load-error filter.
     */
    private var mFiveAdNative: FiveAdNative? = null
    /**
     * Created on the first load and reused by later FiveAdNative instances until destroy clears
     * it.
     */
    private var fiveAdLoadListener: FiveAdLoadListenerImpl? = null
    private var fiveAdViewEventListener: FiveAdViewEventListenerImpl? = null

    override fun isProvideTestMode(): Boolean {
        return true
    }

    /**
     * Both app_id and slot_id must pass isAdNetworkParamsValid; a null bundle or any exception
     * while reading gives false.
     */
    override fun isCheckParams(options: Bundle?): Boolean {
        try {
            options ?: return false

            return isAdNetworkParamsValid(options.getString("app_id")) &&
                                                        isAdNetworkParamsValid(options.getString("slot_id"))
        } catch (e: Exception) { }

        return false
    }

    override fun getAdNetworkName(): String {
        return "Five Custom"
    }

    override fun getAdNetworkKey(): String {
        return "6018"
    }

    /**
     * Clearing the listener fields makes the next load create new listener objects.
     */
    override fun destroy() {
        super.destroy()
        mFiveAdNative = null
        fiveAdLoadListener = null
        fiveAdViewEventListener = null
    }

    override fun getNativeAdView(): View? {
        // Returns null; the ad reaches callers through the FiveParts built in the load listener.
        return null
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", "${logPrefix()}: init")

        // Without an application context the method returns before any failure callback and before
        // applyPackageName.
        val context = AdfurikunSdk.getAppContext() ?: return

        val appId = mOptions?.getString("app_id")
        if (appId != null) {
            mSlotId = mOptions?.getString("slot_id")
            if (!mSlotId.isNullOrBlank()) {
                // The config is built and passed to FiveAd.a only while FiveAd.b() is false, so a
                // repeated init does not pass it again once that changes.
                if (!FiveAd.b()) {
                    val fiveAdConfig = FiveAdConfig(appId).apply {
                        // フォーマット一覧は生成されるが設定には渡されない
                        EnumSet.of(
                                FiveAdFormat.VIDEO_REWARD,
                                FiveAdFormat.W320_H180,
                                FiveAdFormat.CUSTOM_LAYOUT)
                        // Test mode is on if either the SDK-wide flag or this worker's own flag is
                        // set.
                        b = AdfurikunSdk.isAdNetworkTestMode() || mIsTestMode
                    }
                    FiveAd.a(context, fiveAdConfig)
                }

                t_2.c()
                mSdkVersion = 20220216.toString()

                LogUtil.debug("adfurikun", "${logPrefix()}: >>>>>> sdk_version:$mSdkVersion")
            } else {
                val msg = "${logPrefix()}: init is failed. slot_id is empty"
                LogUtil.debug_e("adfurikun", msg)
                onInitFailed(msg)
            }
        } else {
            val msg = "${logPrefix()}: init is failed. app_id is empty"
            LogUtil.debug_e("adfurikun", msg)
            onInitFailed(msg)
        }

        // Runs after both failure branches as well as after success.
        applyPackageName(mOptions?.getString("package_name"))
    }

    override fun isPrepared(): Boolean {
        // A null ad counts as not prepared.
        val isPrepared = mFiveAdNative?.b() == FiveAdState.LOADED
        LogUtil.debug("adfurikun", "${logPrefix()}: try isPrepared: $isPrepared")
        return isPrepared
    }

    override fun preload() {
        // Resetting the counter gives each preload the full retry window.
        mRetryCount = 0
        loadAd()
    }

    fun loadAd() {
        if (!FiveAd.b() || mSlotId.isNullOrBlank()) {
            // With mRetryTimeoutSec = 30, counts 0 to 9 pass (0 to 27000 ms, all below 30000), so
            // ten retries are scheduled three seconds apart; on the eleventh call 10 * 3000 =
            // 30000 reaches the limit and loading stops with only a log line.
            if (mRetryCount * 3000L >= mRetryTimeoutSec * 1000L) {
                LogUtil.detail("adfurikun", "${logPrefix()}: Retry Time Out")
                return
            }
            mRetryCount++

            AdfurikunSdk.getMainThreadHandler()?.postDelayed(Runnable {
                // Clears the loading flag before the retried call.
                mIsLoading = false
                loadAd()
            }, 3000)

            LogUtil.detail("adfurikun", "${logPrefix()}: !isInitialized() Retry")
            return
        }

        // With no ad yet the state defaults to NOT_LOADED, so the first load proceeds.
        val state = mFiveAdNative?.b() ?: FiveAdState.NOT_LOADED
        // Blocks a second request while one is pending or an ad is ready; any other state lets a
        // new instance be created.
        if (state == FiveAdState.LOADING || state == FiveAdState.LOADED) {
            return
        }

        // メインスレッドでFiveAdNativeを生成してロードする。
        try {
            AdfurikunSdk.getMainThreadHandler()?.post {
                val context = AdfurikunSdk.getAppContext() ?: return@post
                // Overwrites the previous instance, so the load listener reads the newest ad.
                mFiveAdNative = FiveAdNative(context, mSlotId)
                mFiveAdNative?.let { nativeAd ->
                    super.preload()
                    // Reuses the cached listener, or creates one and caches it for later loads.
                    nativeAd.a.setLoadListener(fiveAdLoadListener ?: FiveAdLoadListenerImpl(this, this).also {
                        fiveAdLoadListener = it
                    })
                    nativeAd.a.setViewEventListener(fiveAdViewEventListener ?: FiveAdViewEventListenerImpl(this).also {
                        fiveAdViewEventListener = it
                    })
                    val layout = nativeAd.a
                    try {
                        layout.c.d.u()
                    } catch (e: Throwable) {
                        e0.a(e)
                        throw e
                    }
                }
            }
        } catch (e: Exception) { }
    }

    /**
     * Receives load results for the worker; loadAd passes the same worker as both constructor
     * arguments.
     */
    private class FiveAdLoadListenerImpl(
        private val worker: NativeAdWorker_6018,
        private val adWorker: NativeAdWorker_6018,
    ) : FiveAdLoadListener {
        override fun onFiveAdLoad(fiveAdInterface: FiveAdInterface) {
            val slotId = fiveAdInterface.getSlotId()
            LogUtil.debug("adfurikun", "${worker.logPrefix()}: FiveAdLoadListener.onFiveAdLoad slotId:$slotId")
            // isNativeAd chooses between a native info carrying a media type and a rectangle info;
            // both wrap the worker's current FiveAdNative in FiveParts.
            if (worker.isNativeAd()) {
                AdfurikunNativeAdInfo(
                        adWorker,
                        worker.getAdNetworkKey(),
                        slotId,
                        FiveParts(
                                adWorker,
                                fiveAdNative = worker.mFiveAdNative
                        )
                ).apply {
                    // MOVIE and IMAGE map to matching media types; any other creative type is
                    // reported as Unknown.
                    mediaTypeStatus = when (fiveAdInterface.getCreativeType()) {
                        CreativeType.MOVIE -> AdNetworkWorkerCommon.MediaType.Movie.name
                        CreativeType.IMAGE -> AdNetworkWorkerCommon.MediaType.Image.name
                        else -> AdNetworkWorkerCommon.MediaType.Unknown.name
                    }
                }.also {
                    worker.notifyLoadSuccess(it)
                }
            } else {
                AdfurikunRectangleAdInfo(
                        adWorker,
                        worker.getAdNetworkKey(),
                        slotId,
                        FiveParts(
                                adWorker,
                                fiveAdNative = worker.mFiveAdNative
                        )
                ).also {
                    worker.notifyLoadSuccess(it)
                }
            }
        }

        override fun onFiveAdLoadError(fiveAdInterface: FiveAdInterface, fiveAdErrorCode: FiveAdErrorCode) {
            LogUtil.debug("adfurikun", "${worker.logPrefix()}: FiveAdLoadListener.onFiveAdLoadError slotId:${fiveAdInterface.slotId}, errorCode: ${fiveAdErrorCode.value}")
            // An error is reported only if the current ad is not LOADED, so a late error does not
            // override a ready ad.
            if (worker.mFiveAdNative?.b() != FiveAdState.LOADED) {
                worker.sendLoadFail(worker.getAdNetworkKey(), fiveAdErrorCode.value)
                worker.notifyLoadFail(AdNetworkError(worker.getAdNetworkKey(), fiveAdErrorCode.value))
            }
        }
    }

    /**
     * Forwards view events to the worker; pause, resume, close, recover and stall are only logged.
     */
    private class FiveAdViewEventListenerImpl(
        private val worker: NativeAdWorker_6018,
    ) : FiveAdViewEventListener {
        override fun onFiveAdClick(fiveAdInterface: FiveAdInterface) {
            LogUtil.debug("adfurikun", "${worker.logPrefix()}: FiveAdViewEventListener.onFiveAdClick")
            worker.notifyClick()
        }

        override fun onFiveAdClose(fiveAdInterface: FiveAdInterface) {
            LogUtil.debug("adfurikun", "${worker.logPrefix()}: FiveAdViewEventListener.onFiveAdClose")
        }

        /**
         * An impression starts the worker's viewability checker.
         */
        override fun onFiveAdImpression(fiveAdInterface: FiveAdInterface) {
            LogUtil.debug("adfurikun", "${worker.logPrefix()}: FiveAdViewEventListener.onFiveAdImpression")
            worker.createViewableChecker()
        }

        override fun onFiveAdPause(fiveAdInterface: FiveAdInterface) {
            LogUtil.debug("adfurikun", "${worker.logPrefix()}: FiveAdViewEventListener.onFiveAdPause")
        }

        override fun onFiveAdRecover(fiveAdInterface: FiveAdInterface) {
            LogUtil.debug("adfurikun", "${worker.logPrefix()}: FiveAdViewEventListener.onFiveAdRecover")
        }

        override fun onFiveAdReplay(fiveAdInterface: FiveAdInterface) {
            LogUtil.debug("adfurikun", "${worker.logPrefix()}: FiveAdViewEventListener.onFiveAdReplay")
            // The flag is not cleared in this class, so after a replay the start and finish
            // callbacks stop notifying.
            worker.mIsReplay = true
        }

        override fun onFiveAdResume(fiveAdInterface: FiveAdInterface) {
            LogUtil.debug("adfurikun", "${worker.logPrefix()}: FiveAdViewEventListener.onFiveAdResume")
        }

        override fun onFiveAdStall(fiveAdInterface: FiveAdInterface) {
            LogUtil.debug("adfurikun", "${worker.logPrefix()}: FiveAdViewEventListener.onFiveAdStall")
        }

        override fun onFiveAdStart(fiveAdInterface: FiveAdInterface) {
            LogUtil.debug("adfurikun", "${worker.logPrefix()}: FiveAdViewEventListener.onFiveAdStart: slotId:${fiveAdInterface.getSlotId()}")
            // Skipped once a replay has been seen, so a replayed video does not count as a new
            // start.
            if (!worker.mIsReplay) {
                worker.notifyMovieStart()
            }
        }

        override fun onFiveAdViewError(fiveAdInterface: FiveAdInterface, fiveAdErrorCode: FiveAdErrorCode) {
            LogUtil.debug("adfurikun", "${worker.logPrefix()}: FiveAdViewEventListener.onFiveAdViewError slotId:${fiveAdInterface.getSlotId()}, errorCode:${fiveAdErrorCode.value}")
            // View errors call only sendLoadFail; no notifyLoadFail follows.
            worker.sendLoadFail(worker.getAdNetworkKey(), fiveAdErrorCode.value)
        }

        override fun onFiveAdViewThrough(fiveAdInterface: FiveAdInterface) {
            LogUtil.debug("adfurikun", "${worker.logPrefix()}: FiveAdViewEventListener.onFiveAdViewThrough")
            if (!worker.mIsReplay) {
                // Finish is reported with true only while no replay has been seen.
                worker.notifyMovieFinish(true)
            }
        }
    }

    override fun play() {
        // ここでは何もしない。
    }

    override fun changeAdSize(width: Int, height: Int) {
    }

    companion object
}
