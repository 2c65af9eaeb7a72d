/*
 * Wraps nend video ads for the AdNetworkWorker lifecycle. initWorker builds either an interstitial
 * or a rewarded video from api_key and a numeric adspot_id, tags it with the mediation name and
 * attaches the user's age and gender from AdfurikunMovieOptions. preload asks the video to load
 * when it is not yet loaded, and the NendAdListener inner class reports load success (recording
 * videoType), load failure, start, play failure, reward and close back to the base class.
 * Completion reaches notifyFinishPlaying by one of three routes: onRewarded, the playing-state
 * listener's onCompleted for interstitials, or onClosed for PLAYABLE interstitials. destroy
 * releases the video.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import net.nend.android.NendAdInterstitialVideo
import net.nend.android.NendAdRewardItem
import net.nend.android.NendAdRewardedActionListener
import net.nend.android.NendAdRewardedVideo
import net.nend.android.NendAdUserFeature
import net.nend.android.NendAdVideo
import net.nend.android.NendAdVideoActionListener
import net.nend.android.NendAdVideoPlayingStateListener
import net.nend.android.NendAdVideoType

internal open class AdNetworkWorker_Nend(adNetworkKey: String) : AdNetworkWorker() {

    companion object

    private val adNetworkKey = adNetworkKey

    /**
     * Null until initWorker succeeds and again after destroy; while null, preload does nothing and
     * isPrepared returns false.
     */
    var video: NendAdVideo? = null
    /**
     * Recorded in onLoaded and null before the first load; it decides whether play attaches the
     * playing-state listener and whether onClosed reports a finish.
     */
    var videoType: NendAdVideoType? = null
    /**
     * Created on the first play of a NORMAL video and reused for later plays.
     */
    var playingStateListener: NendAdVideoPlayingStateListener? = null

    /**
     * ロード済の動画を開放
     */
    override fun destroy() {
        super.destroy()

        video?.let {
            // Releases the loaded ad before the reference is dropped, so a later preload cannot
            // reach a released video.
            it.releaseAd()
        }
        video = null
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", "${logPrefix()}: init")
        var api_key: String? = null
        var spotId: String? = null

        // Without an application context no video is created, so every later call sees a null
        // video.
        AdfurikunSdk.getAppContext()?.let {
            api_key = mOptions?.getString("api_key")
            spotId = mOptions?.getString("adspot_id")
            // Both values must be present; the return leaves initWorker entirely, since let's
            // lambda is inline.
            if (api_key.isNullOrBlank() || spotId.isNullOrBlank()) {
                val errMsg = "${logPrefix()}: init is failed. api_key or spot_id is empty"
                LogUtil.debug("adfurikun", errMsg)
                notifyInitFail(errMsg)
                return
            }

            if (isInterstitial()) {
                // adspot_id must be an integer string here; isCheckParams applies the same rule
                // with toIntOrNull.
                video = NendAdInterstitialVideo(it, spotId!!.toInt(), api_key!!)
                video!!.setActionListener(NendAdListener())
            } else {
                val rewardedVideo = NendAdRewardedVideo(it, spotId!!.toInt(), api_key!!)
                video = rewardedVideo
                video!!.setActionListener(NendAdListener())
            }

            video?.let {
                //広告の配信の呼び出し元を設定
                it.setMediationName("adfurikun")
                val builder = NendAdUserFeature.Builder()
                // Age is sent only when positive, so zero or a negative value leaves it unset.
                AdfurikunMovieOptions.commonUserAge.let { age ->
                    if (age > 0) {
                        builder.setAge(age)
                    }
                }
                // Only MALE and FEMALE map to nend genders; null or any other value sets no
                // gender.
                AdfurikunMovieOptions.commonUserGender?.let { gender ->
                    if (AdfurikunSdk.Gender.MALE == gender) {
                        builder.setGender(NendAdUserFeature.Gender.MALE)
                    } else if (AdfurikunSdk.Gender.FEMALE == gender) {
                        builder.setGender(NendAdUserFeature.Gender.FEMALE)
                    }
                }
                val feature = builder.build()
                it.setUserFeature(feature)
            }
        }
    }

    override fun isPrepared(): Boolean {
        val isCanShow = video?.let {
            // A loaded video still counts as not prepared while this worker is playing.
            it.isLoaded() && !mIsPlaying
        }?:false
        LogUtil.debug("adfurikun", "${logPrefix()}: try isPrepared: $isCanShow")
        return isCanShow
    }

    override fun play() {
        super.play()
        // With no current activity nothing is shown and mIsPlaying is left unchanged.
        AdfurikunSdk.getCurrentActivity()?.let { activity ->
            video?.let {
                // The mute choice applies only to interstitial videos; any other sound status
                // keeps the SDK default.
                if (AdfurikunSdk.Sound.ENABLE == AdfurikunMovieOptions.soundStatus) {
                    if (video is NendAdInterstitialVideo) {
                        (video as NendAdInterstitialVideo).setMuteStartPlaying(false)
                    }
                }
                else if (AdfurikunMovieOptions.soundStatus == AdfurikunSdk.Sound.DISABLE) {
                    if (video is NendAdInterstitialVideo) {
                        (video as NendAdInterstitialVideo).setMuteStartPlaying(true)
                    }
                }
                // The playing-state listener is attached only for NORMAL videos, so other types
                // report completion through NendAdListener.
                if (NendAdVideoType.NORMAL == videoType) {
                    if (null == playingStateListener) {
                        playingStateListener = object : NendAdVideoPlayingStateListener {

                            override fun onStarted(nendAdVideo : NendAdVideo) {
                                LogUtil.detail("adfurikun", "${logPrefix()}: NendAdVideoPlayingStateListener onStarted")
                            }

                            override fun onStopped(nendAdVideo : NendAdVideo) {
                                LogUtil.detail("adfurikun", "${logPrefix()}: NendAdVideoPlayingStateListener onStopped")
                            }

                            override fun onCompleted(nendAdVideo : NendAdVideo) {
                                LogUtil.detail("adfurikun", "${logPrefix()}: NendAdVideoPlayingStateListener onCompleted")
                                // Rewarded videos report their finish from onRewarded, so
                                // onCompleted reports one only for interstitials.
                                if (isInterstitial()) {
                                    notifyFinishPlaying()
                                }
                            }
                        }
                    }
                    it.playingState().setPlayingStateListener(playingStateListener!!)
                }
                it.showAd(activity)
            }
            // Set after showAd, so isPrepared returns false until playback ends.
            mIsPlaying = true
        }
    }

    override fun preload() {
        // Skips a call made while a load is still in progress.
        if (mIsLoading) {
            LogUtil.detail("adfurikun", "${logPrefix()} : preload() already loading. skip")
            return
        }

        video?.let {
            // An already loaded video is not reloaded, and this path sends no prepare success;
            // that comes only from onLoaded.
            if (!it.isLoaded()) {
                super.preload()
                it.loadAd() //ロード
            }
        }
    }

    override fun getAdNetworkKey(): String {
        return adNetworkKey
    }

    override fun getAdNetworkName(): String {
        return "Nend"
    }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    override fun isCheckParams(options: Bundle?): Boolean {
        var checkParam = false
        try{
            options?.let{
                val api_key = it.getString("api_key")
                val spotId  = it.getString("adspot_id")

                // adspot_id must parse as an Int, so "123" passes while "12a" or a missing value
                // fails.
                checkParam = isAdNetworkParamsValid(api_key) && (spotId?.toIntOrNull() != null)
            }
        }catch(e:Exception){}
        return checkParam
    }

    /**
     * One instance is attached to the video in initWorker; it implements both interfaces, so
     * rewarded videos also deliver onRewarded here.
     */
    inner class NendAdListener : NendAdVideoActionListener, NendAdRewardedActionListener {

        /**
         * 広告の取得が完了した時に呼び出されます．
         *
         * @param nendAdVideo NendAdVideoのインスタンス
         */
        override fun onLoaded(nendAdVideo: NendAdVideo) {
            LogUtil.detail("adfurikun", "${logPrefix()}: NendAdVideoListener onLoaded")
            try {
                // A failing getType is ignored, leaving the previous videoType, and success is
                // still reported.
                videoType = nendAdVideo.getType()
            } catch (e: Exception) {
            }
            notifyPrepareSuccess()
        }

        /**
         * 画面に広告が表示された際に呼び出されます．
         *
         * @param nendAdVideo NendAdVideoのインスタンス
         */
        override fun onShown(nendAdVideo: NendAdVideo) {
            LogUtil.detail("adfurikun", "${logPrefix()}: NendAdVideoListener onShown")
            notifyStartPlaying()
        }

        /**
         * 動画広告が正常に取得できなかった事を通知します．
         *
         * @param nendAdVideo NendAdVideoのインスタンス
         * @param errorCode エラーコード
         */
        override fun onFailedToLoad(nendAdVideo: NendAdVideo, errorCode: Int) {
            LogUtil.detail("adfurikun", "${logPrefix()}: NendAdVideoListener onFailedToLoad")
            // Passes nend's error code both to the retry report and to the AdNetworkError handed
            // to listeners.
            sendLoadFail(getAdNetworkKey(), errorCode, isRetry = true)
            notifyLoadFail(AdNetworkError(getAdNetworkKey(), errorCode))
        }

        /**
         * 動画広告の再生に失敗した事を通知します．
         *
         * @param nendAdVideo NendAdVideoのインスタンス
         */
        override fun onFailedToPlay(nendAdVideo: NendAdVideo) {
            LogUtil.detail("adfurikun", "${logPrefix()}: NendAdVideoListener onFailedToPlay")
            notifyFailedPlaying()
            // Ends the playback after the failure notice so the worker can be prepared again.
            finishPlaying()
        }

        /**
         * 動画広告が閉じられた事を通知します．
         *
         * @param nendAdVideo NendAdVideoのインスタンス
         */
        override fun onClosed(nendAdVideo: NendAdVideo) {
            LogUtil.detail("adfurikun", "${logPrefix()}: NendAdVideoListener onClosed")
            if (isInterstitial()) {
                // Among interstitials only PLAYABLE videos report their finish on close; NORMAL
                // ones report it from onCompleted.
                if (NendAdVideoType.PLAYABLE == videoType) {
                    notifyFinishPlaying()
                }
            }
            // The close notice always comes before finishPlaying, matching the order used for play
            // failures.
            notifyAdClose()
            finishPlaying()
        }

        /**
         * 広告のクリックが発生したことを通知します．
         *
         * @param nendAdVideo NendAdVideoのインスタンス
         */
        override fun onAdClicked(nendAdVideo: NendAdVideo) {
            LogUtil.detail("adfurikun", "${logPrefix()}: NendAdVideoListener onAdClicked")
        }

        /**
         * 広告の [i] 情報ボタンのクリックが発生したことを通知します．
         *
         * @param nendAdVideo NendAdVideoのインスタンス
         */
        override fun onInformationClicked(nendAdVideo: NendAdVideo) {
            LogUtil.detail("adfurikun", "${logPrefix()}: NendAdVideoListener InformationClicked")
        }

        /**
         * NendAdVideoによる動画広告視聴が完了した際に呼び出されます．
         *
         * @param nendAdVideo NendAdVideoのインスタンス
         * @param nendAdRewardItem  広告視聴の完了に伴い付与される報酬のアイテム
         */
        override fun onRewarded(nendAdVideo: NendAdVideo, nendAdRewardItem: NendAdRewardItem) {
            LogUtil.detail("adfurikun", "${logPrefix()}: NendAdRewardedListener onRewarded")
            // Reports the finish for rewarded videos; the reward item itself is not read.
            notifyFinishPlaying()
        }
    }
}
