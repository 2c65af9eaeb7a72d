/*
 * Adapts the Five native ad SDK to the LightAdWorker contract under network key 6018. initWorker
 * reads app_id and slot_id from mOptions and configures the Five SDK unless FiveAd.b() is already
 * true. preload then calls loadAd, which retries every 3 seconds until FiveAd.b() is true and a
 * slot id exists. Otherwise it builds a FiveAdNative on the main thread with the two listener
 * classes attached. Those listeners call back into this worker, and isPrepared and the load-error
 * handler both read mFiveAdNative's state, so that field must refer to the ad whose events are
 * arriving.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View
import com.elvovia.ad.FiveAd
import com.elvovia.ad.FiveAdConfig
import com.elvovia.ad.FiveAdFormat
import com.elvovia.ad.FiveAdNative
import com.elvovia.ad.FiveAdState
import com.elvovia.ad.e0
import com.elvovia.ad.t_2
import java.util.EnumSet

class LightAdWorker_6018 : LightAdWorker() {

    private var mSlotId: String? = null
    /**
     * Public so the listeners can read its state and hand it to FiveParts; replaced on each new
     * load request and cleared by destroy.
     */
    var mFiveAdNative: FiveAdNative? = null
    private var mFiveAdLoadListener: FiveAdLoadListenerImpl? = null
    private var mFiveAdViewEventListener: FiveAdViewEventListenerImpl? = null

    override fun isProvideTestMode() = true

    override fun getAdNetworkKey(): String = "6018"
    override fun getAdNetworkName(): String = "Five Custom"

    override fun isCheckParams(options: Bundle?): Boolean {
        // Both app_id and slot_id must pass isAdNetworkParamsValid; null options or any exception
        // give false.
        return try {
            // チェックパラメータ処理
            options?.let {
                isAdNetworkParamsValid(it.getString("app_id"))
                        && isAdNetworkParamsValid(it.getString("slot_id"))
            } ?: false
        } catch (e: Exception) {
            false
        }
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", "${logPrefix()}: init")
        // Without an application context nothing is set up, not even the package name.
        val context = AdfurikunSdk.appContext ?: return
        val appId = mOptions?.getString("app_id")
        if (appId != null) {
            mSlotId = mOptions?.getString("slot_id")
            if (!mSlotId.isNullOrBlank()) {
                // 多重初期化しないようにしないとだめ
                if(!FiveAd.b()){
                    // Runs only while FiveAd.b() is false, so a later worker instance does not
                    // configure the SDK again with its own app id or test-mode setting.
                    val adConfig = FiveAdConfig(appId)
                    EnumSet.of(FiveAdFormat.VIDEO_REWARD, FiveAdFormat.W320_H180, FiveAdFormat.CUSTOM_LAYOUT)
                    // adfurikunとfive_corpのteastModeは、どちらかtrueだったらtrue
                    adConfig.b = AdfurikunSdk.isAdNetworkTestMode() || mIsTestMode
                    FiveAd.a(context, adConfig)

                    t_2.c()

                    // mSdkVersion is only set on the instance that performs the configuration.
                    mSdkVersion = 20220216.toString()
                    LogUtil.debug("adfurikun", "${logPrefix()}: >>>>>> sdk_version:${mSdkVersion}")
                }
            } else {
                LogUtil.debug_e("adfurikun", "${logPrefix()}: init is failed. slot_id is empty")
            }
        } else {
            LogUtil.debug_e("adfurikun", "${logPrefix()}: init is failed. app_id is empty")
        }
        // Reached whenever a context exists, whether or not the app_id and slot_id checks passed.
        setPackageName(mOptions?.getString("package_name"))
    }

    override fun isPrepared(): Boolean {
        // A null native ad counts as not prepared.
        val isPrepared = mFiveAdNative?.b() == FiveAdState.LOADED
        LogUtil.debug("adfurikun", "${logPrefix()}: try isPrepared: $isPrepared")
        return isPrepared
    }
    override fun resume() {
        // The checker is started after the base resume and stopped before the base pause.
        super.resume()
        startViewableChecker()
    }
    override fun pause() {
        stopViewableChecker()
        super.pause()
    }
    //動画に対して何も処理しない
    override fun play() {
    }

    override fun changeAdSize(adViewWidth: Int, adViewHeight: Int) {
    }

    override fun getAdView(): View? {
        return null
    }

    override fun destroy() {
        super.destroy()
        // With the native ad and cached listeners dropped, a later loadAd would build fresh ones.
        mFiveAdNative = null
        mFiveAdLoadListener = null
        mFiveAdViewEventListener = null
    }

    override fun preload(){
        // Resets the retry count so each preload gets the full retry timeout.
        mRetryCount = 0
        loadAd()
    }

    fun loadAd(){
        // Without a current activity the call returns without retrying or reporting failure.
        if (AdfurikunSdk.currentActivity == null){
            return
        }
        if(!FiveAd.b() || mSlotId.isNullOrBlank()){
            // リトライ処理
            if (mRetryCount * 3000L >= mRetryTimeoutSeconds * 1000L){
                // 無理だったらloadFailを投げる
                notifyLoadFail(AdNetworkError(adNetworkKey = getAdNetworkKey()))
                LogUtil.detail("adfurikun", "${logPrefix()}: Retry Time Out")
                return
            }
            // Gives up once elapsed retry time reaches the timeout: with mRetryTimeoutSeconds 15,
            // counts 0 to 4 (0 to 12000 ms) schedule another try and count 5 (15000 ms) reports
            // failure, so five retries follow the first attempt.
            mRetryCount ++
            AdfurikunSdk.mainThreadHandler?.postDelayed({
                mIsLoading = false
                loadAd()
            }, 3000L)
            LogUtil.detail("adfurikun", "${logPrefix()}: !isInitialized() Retry")
        } else {
            //nativeがnullも状態としてはNOT_LOADEDなので問題ない
            when (mFiveAdNative?.b() ?: FiveAdState.NOT_LOADED) {
                // A request in flight or an ad already loaded is left alone, so repeated preload
                // calls don't start overlapping loads.
                FiveAdState.LOADING -> {
                    //　リクエスト中はリロードしない
                    return
                }
                FiveAdState.LOADED -> {
                    return
                }
                //初回or広告ロード終わった後のリクエスト
                else -> {
                    try {
                        // The catch below only covers posting the task; exceptions thrown later
                        // inside run() are not turned into notifyLoadFail here.
                        AdfurikunSdk.mainThreadHandler?.post(object : Runnable {
                            override fun run() {
                                val context = AdfurikunSdk.appContext ?: return
                                // A new FiveAdNative is created for every load, while the listener
                                // objects are created once and reused across these instances.
                                mFiveAdNative = FiveAdNative(context, mSlotId)
                                mFiveAdNative?.let {
                                    // FiveAdLoadListenerの設定
                                    it.a.setLoadListener(mFiveAdLoadListener ?: FiveAdLoadListenerImpl(this@LightAdWorker_6018, this@LightAdWorker_6018).also {
                                        mFiveAdLoadListener = it
                                    })
                                    // FiveAdViewロード後イベントの設定
                                    it.a.setViewEventListener(mFiveAdViewEventListener
                                        ?: FiveAdViewEventListenerImpl(
                                            this@LightAdWorker_6018
                                        ).also {
                                            mFiveAdViewEventListener = it
                                        })
                                    // FiveAdNativeロード実行
                                    try {
                                        it.a.c.d.u()
                                    } catch (e: Throwable) {
                                        e0.a(e)
                                        // After e0.a(e) the throwable is rethrown, so it
                                        // propagates out of run() on the main thread.
                                        throw e
                                    }
                                }
                            }
                        })
                    } catch (e: Exception) {
                        notifyLoadFail(AdNetworkError(adNetworkKey = getAdNetworkKey()))
                        return
                    }
                }
            }
        }
    }

    companion object
}
