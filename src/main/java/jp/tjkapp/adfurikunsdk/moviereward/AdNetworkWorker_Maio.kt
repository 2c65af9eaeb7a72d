/*
 * Adapts the maio SDK to the AdNetworkWorker lifecycle. initWorker reads media_id and spot_id from
 * mOptions, sets the SDK's test mode and initialises MaioAds with the current activity and one
 * shared listener. preload issues no load request of its own: it polls isPrepared every 3000 ms
 * through loadWithRetry until the spot can show or the retry budget taken from mLoadTimeoutSec
 * runs out. play shows the stored spot, and the listener turns SDK callbacks into start, finish,
 * failure and close notifications, calling finishPlaying on close or on a failure during playback.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import jp.obvanex.sdk.android.FailNotificationReason
import jp.obvanex.sdk.android.MaioAds
import jp.obvanex.sdk.android.MaioAdsListener

internal open class AdNetworkWorker_Maio(adNetworkKey: String) : AdNetworkWorker(){

    companion object

    /**
     * Returned unchanged by getAdNetworkKey and used to tag load-fail reports.
     */
    private val adNetworkKey = adNetworkKey
    /**
     * Created lazily by getMaioAdsListener, so init and every play register the same object.
     */
    private var adsListener:MaioAdsListener? = null
    /**
     * Assigned only in initWorker; it stays null when there is no current activity or media_id is
     * missing, which makes isPrepared false and loadWithRetry return at once.
     */
    private var spotId:String? = null

    override fun initWorker() {
        LogUtil.debug("adfurikun", "${logPrefix()}: maio init")

        // With no current activity nothing is initialised and no init failure is reported either.
        AdfurikunSdk.getCurrentActivity()?.let {
            val mediaId = mOptions?.getString("media_id")
            if (null != mediaId){
                spotId = mOptions?.getString("spot_id")
                // A blank spot_id is treated like a missing one, so the SDK is never initialised
                // with an unusable spot.
                if (null == spotId || spotId!!.isBlank()){
                    val err = "${logPrefix()}: init is failed. spot_id is empty"
                    LogUtil.debug("adfurikun", err)
                    notifyInitFail(err)
                }else{
                    // Test mode is on if either the SDK-wide flag or this worker's own mIsTestMode
                    // is set.
                    MaioAds.setAdTestMode(AdfurikunSdk.isAdNetworkTestMode() || mIsTestMode)
                    MaioAds.init(it, mediaId, getMaioAdsListener())
                    MaioAds.setMaioAdsListener(getMaioAdsListener())

                    mSdkVersion = MaioAds.getSdkVersion()
                    LogUtil.debug("adfurikun", "${logPrefix()}: >>>>>> sdk_version:${mSdkVersion}")
                }
            }else{
                val err = "${logPrefix()}: init is failed. media_id is empty"
                LogUtil.debug("adfurikun", err)
                notifyInitFail(err)
            }
        }
    }

    override fun isPrepared(): Boolean {
        // False when spotId is null or blank, when MaioAds.canShow reports the spot unavailable,
        // or while this worker is playing.
        val isCanShow = spotId?.let{
            !it.isBlank() && MaioAds.canShow(it) && !mIsPlaying
        }?:false
        LogUtil.debug("adfurikun", "${logPrefix()}: try isPrepared: $isCanShow")
        return isCanShow
    }

    override fun play() {
        super.play()
        // The shared listener is registered again before each show so callbacks for this playback
        // reach this worker.
        MaioAds.setMaioAdsListener(getMaioAdsListener())
        MaioAds.show(spotId)
        // While this flag is set, isPrepared returns false and onFailed reports errors as playback
        // errors.
        mIsPlaying = true
    }

    override fun preload() {
        // Resetting the counter gives each preload call the full timeout budget; the retries
        // themselves re-enter loadWithRetry and keep the count.
        mRetryCount = 0
        loadWithRetry()
    }

    override fun getAdNetworkKey(): String {
        return adNetworkKey
    }

    override fun getAdNetworkName(): String {
        return "Maio"
    }

    override fun isProvideTestMode(): Boolean {
        return true
    }

    /**
     * Both media_id and spot_id must pass isAdNetworkParamsValid; null options or any exception
     * leave the result false.
     */
    override fun isCheckParams(options: Bundle?): Boolean {
        var checkParam = false
        try{
            options?.let{
                var mediaId:String? = it.getString("media_id")
                var spotId:String?  = it.getString("spot_id")

                checkParam = isAdNetworkParamsValid(mediaId) && isAdNetworkParamsValid(spotId)
            }
        }catch(e:Exception){}
        return checkParam
    }

    private fun getMaioAdsListener():MaioAdsListener{

        if (null == adsListener){
            adsListener = object : MaioAdsListener{

                // maio SDK初期化時のコールバック
                override fun onInitialized() {
                    LogUtil.debug("adfurikun", "${logPrefix()}: MaioAdsListener.onInitialized")
                }

                // 広告の表示可否が変わったときに呼ばれる
                override fun onChangedCanShow(zoneId: String, newValue: Boolean) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: MaioAdsListener.onChangedCanShow: zoneEid:$zoneId, value:$newValue")
                }

                // 広告のリンク先を開くときのコールバック
                override fun onOpenAd(zoneId: String) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: MaioAdsListener.onOpenAd: zoneEid:$zoneId")
                }

                // 動画の再生が始まったときにコールされる
                override fun onStartedAd(zoneId: String) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: MaioAdsListener.onStartedAd: zoneEid:$zoneId")
                    notifyStartPlaying()
                }

                // 動画の再生が終わったときにコールされる
                override fun onFinishedAd(playtime: Int, skipped: Boolean, duration: Int, zoneId: String) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: MaioAdsListener.onFinishedAd: zoneEid:$zoneId")
                    // A skip is reported as a playback failure only when shouldFailOnSkip allows
                    // it; otherwise a skip sends nothing, and only an unskipped view reports a
                    // finish.
                    if(skipped && shouldFailOnSkip()){
                        notifyFailedPlaying()
                    } else if (skipped) {
                    } else {
                        notifyFinishPlaying()
                    }
                }

                // 動画がタップされたときにコールされる
                override fun onClickedAd(zoneId: String) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: MaioAdsListener.onClickedAd: zoneEid:$zoneId")
                }

                // 広告が閉じられたときにコールされる
                override fun onClosedAd(zoneId: String) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: MaioAdsListener.onClosedAd: zoneEid:$zoneId")
                    notifyAdClose()
                    finishPlaying()
                }

                // 失敗したときにコールされる
                override fun onFailed(reason: FailNotificationReason, zoneId: String) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: MaioAdsListener.onFailed: reason:${reason.name}, zoneEid:$zoneId")

                    // 動画再生中の場合のみ再生失敗を通知
                    if (mIsPlaying) {
                        // The failure reason's ordinal is passed as the error code, with an empty
                        // message.
                        notifyPlayingError(reason.ordinal, "")
                        finishPlaying()
                    }
                }
            }
        }

        // Non-null here because the first call assigns it above.
        return adsListener!!
    }

    private fun loadWithRetry(){
        // Stops a second preload from starting a parallel polling loop while one is already
        // waiting.
        if (mIsLoading) {
            LogUtil.detail("adfurikun", "${logPrefix()} : preload() already loading. skip")
            return
        }

        // 空の場合は何もしない
        if (spotId.isNullOrBlank()){
            return
        }

        super.preload()

        // Success ends the loop without scheduling another retry.
        if (isPrepared()){
            notifyPrepareSuccess()
            return
        }

        // The budget is mRetryCount × 3000 ms against the timeout in ms; with mLoadTimeoutSec = 15
        // this fires once mRetryCount reaches 5, after five retries spaced about 3 s apart.
        if (mRetryCount * 3000L >= mLoadTimeoutSec * 1000L){
            LogUtil.detail("adfurikun", "${logPrefix()}: Retry Time Out")
            this.sendLoadFail(getAdNetworkKey(), isRetry = true)
            notifyLoadFail(AdNetworkError(getAdNetworkKey()))

            return
        }
        mRetryCount++

        AdfurikunSdk.runOnMainThread(Runnable{
            // mIsLoading is cleared before re-entering, otherwise the guard at the top would end
            // the loop.
            mIsLoading = false
            loadWithRetry()
        }, 3000L)
        LogUtil.detail("adfurikun", "${logPrefix()}: !canShow() Retry")
    }
}
