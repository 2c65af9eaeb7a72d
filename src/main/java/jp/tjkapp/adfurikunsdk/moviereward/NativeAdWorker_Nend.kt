/*
 * Wraps nend's native video ad as a NativeAdWorker. initWorker reads api_key, adspot_id and
 * click_action from params and builds the loader. preload asks that loader for an ad, keeps it in
 * nativeVideo and reports success with movie-typed ad info, or reports failure. setup then wraps
 * the held video in a centered media view sized by its orientation and hooks playback events. Each
 * step returns early when the field filled by the step before is null, so calls must come in this
 * order; destroy clears those fields again.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import net.nend.android.NendAdNativeMediaView
import net.nend.android.NendAdNativeMediaViewListener
import net.nend.android.NendAdNativeVideo
import net.nend.android.NendAdNativeVideoLoader

open class NativeAdWorker_Nend internal constructor(override val adNetworkKey: String) : NativeAdWorker() {

    private var mSpotId: String? = null
    private var videoLoader: NendAdNativeVideoLoader? = null
    private var nativeVideo: NendAdNativeVideo? = null
    private var mediaView: NendAdNativeMediaView? = null
    private var videoLoaderListener: NendAdNativeVideoLoader.Callback? = null
    private var mediaViewListener: NendAdNativeMediaViewListener? = null
    /**
     * Filled by registerClickableViews; setup passes these to the video only if they were
     * registered before setup runs.
     */
    private var clickableViews: ArrayList<View>? = null

    override fun initWorker() {
        LogUtil.debug("adfurikun", adLogPrefix() + ": nend init")

        // Without an app context the worker stops here without calling notifyInitFail, so
        // videoLoader stays null and preload does nothing.
        val context = AdfurikunSdk.appContext ?: return

        val apiKey = params?.getString("api_key")
        mSpotId = params?.getString("adspot_id")

        if (apiKey.isNullOrBlank() || mSpotId.isNullOrBlank()) {
            val errorMsg = adLogPrefix() + ": init is failed. api_key or spot_id is empty"
            LogUtil.debug("adfurikun", errorMsg)
            notifyInitFail(errorMsg)
            return
        }

        // click_action is compared as a string against LP's int value; a missing or different
        // value selects FullScreen.
        val clickOption = if (params?.getString("click_action") == NendAdNativeVideo.VideoClickOption.LP.intValue().toString()) {
            NendAdNativeVideo.VideoClickOption.LP
        } else {
            NendAdNativeVideo.VideoClickOption.FullScreen
        }
        videoLoader = NendAdNativeVideoLoader(
                context,
                (mSpotId ?: NendAdNativeVideo.VideoClickOption.FullScreen.intValue().toString()).toInt(),
                apiKey,
                clickOption
        )
    }

    override fun preload() {
        // Once an ad is held, later preloads are skipped, so the same video is kept until destroy
        // clears it.
        if (nativeVideo != null) return
        super.preload()
        val loaderNN = videoLoader ?: return

        // The callback is built once and reused by every later loadAd call.
        if (videoLoaderListener == null) {
            videoLoaderListener = object : NendAdNativeVideoLoader.Callback {
                override fun onSuccess(video: NendAdNativeVideo) {
                    LogUtil.debug("adfurikun", "${adLogPrefix()}: NendAdNativeVideoLoader.Callback.onSuccess")
                    if (nativeVideo != null && !video.hasVideo()) {
                        // すでに広告を取得済みで、新しい広告に動画がない場合は上書きしない
                        return
                    }
                    nativeVideo = video
                    val videoNN = nativeVideo ?: return

                    // When the sound status is neither ENABLE nor DISABLE, the fullscreen mute
                    // setting is left unchanged.
                    if (AdfurikunMovieOptions.soundStatus == AdfurikunSdk.Sound.ENABLE) {
                        videoNN.setMutePlayingFullscreen(false)
                    } else if (AdfurikunMovieOptions.soundStatus == AdfurikunSdk.Sound.DISABLE) {
                        videoNN.setMutePlayingFullscreen(true)
                    }

                    val adInfo = AdfurikunNativeAdInfo(
                            this@NativeAdWorker_Nend,
                            "6009",
                            mSpotId,
                            videoNN.getTitleText(),
                            videoNN.getDescriptionText()
                    )
                    adInfo.mediaTypeStatus = AdNetworkWorkerCommon.MediaType.Movie.name
                    notifyLoadSuccess(adInfo)
                }

                override fun onFailure(nendAdError: Int) {
                    LogUtil.debug("adfurikun", "${adLogPrefix()}: NendAdNativeVideoLoader.Callback.onFailure errorCode: $nendAdError")
                    // A failure is reported only while no ad is held, so a failed reload never
                    // hides an ad that is already loaded.
                    if (nativeVideo != null) return

                    sendLoadFail(adNetworkKey, nendAdError)
                    val error = AdNetworkError(adNetworkKey, nendAdError)
                    notifyLoadFail(error)
                }
            }
        }
        loaderNN.loadAd(videoLoaderListener!!)
    }

    override fun setup(width: Int, height: Int) {
        val context = AdfurikunSdk.appContext ?: return
        val video = nativeVideo ?: return

        // An orientation of 1 selects the 9:16 size conversion; any other value selects 16:9.
        val size = if (1 == video.videoOrientation) {
            Util.convertNativeAdSize9_16(width, height)
        } else {
            Util.convertNativeAdSize16_9(width, height)
        }

        val mv = NendAdNativeMediaView(context)
        // size holds the width at index 0 and the height at index 1; Gravity.CENTER centers the
        // view inside a FrameLayout parent.
        val params = FrameLayout.LayoutParams(size[0], size[1], Gravity.CENTER)
        mv.layoutParams = params
        mv.setMedia(video)

        if (clickableViews != null) {
            video.registerInteractionViews(clickableViews)
        }

        if (mediaViewListener == null) {
            mediaViewListener = object : NendAdNativeMediaViewListener {
                override fun onStartPlay(view: NendAdNativeMediaView) {
                    LogUtil.debug("adfurikun", "${adLogPrefix()}: NendAdNativeMediaViewListener.onStartPlay")
                    // mIsPlaying makes sure the start is notified once, even if onStartPlay fires
                    // again after a stop.
                    if (!mIsPlaying) {
                        notifyMovieStart()
                        mIsPlaying = true
                    }
                }

                override fun onStopPlay(view: NendAdNativeMediaView) {
                    LogUtil.debug("adfurikun", "${adLogPrefix()}: NendAdNativeMediaViewListener.onStopPlay")
                }

                override fun onCompletePlay(view: NendAdNativeMediaView) {
                    LogUtil.debug("adfurikun", "${adLogPrefix()}: NendAdNativeMediaViewListener.onCompletePlay")
                    // movieFinished makes sure the finish is notified once per worker, even if
                    // playback completes more than once.
                    if (!movieFinished) {
                        notifyMovieFinish(true)
                        movieFinished = true
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    LogUtil.debug("adfurikun", "${adLogPrefix()}: NendAdNativeMediaViewListener.onError errorCode: $errorCode, errorMessage: $errorMessage")
                    // A playback error is reported through the load-fail path, with only the
                    // network key and no code.
                    notifyLoadFail(AdNetworkError(adNetworkKey))
                }

                override fun onOpenFullScreen(view: NendAdNativeMediaView) {
                    LogUtil.debug("adfurikun", "${adLogPrefix()}: NendAdNativeMediaViewListener.onOpenFullScreen")
                }

                override fun onCloseFullScreen(view: NendAdNativeMediaView) {
                    LogUtil.debug("adfurikun", "${adLogPrefix()}: NendAdNativeMediaViewListener.onCloseFullScreen")
                }
            }
        }
        mv.setMediaViewListener(mediaViewListener!!)
        // mediaView is set only at the end, so getNativeAdView returns null until setup has fully
        // run.
        mediaView = mv
    }

    fun registerClickableViews(views: ArrayList<View>?) {
        clickableViews = views
    }

    /**
     * Uses the same orientation rule as setup; it does nothing before an ad is loaded or before
     * setup has made the view.
     */
    override fun changeAdSize(width: Int, height: Int) {
        val video = nativeVideo
        if (video != null) {
            val size = if (1 == video.videoOrientation) {
                Util.convertNativeAdSize9_16(width, height)
            } else {
                Util.convertNativeAdSize16_9(width, height)
            }

            val view = mediaView
            if (view != null) {
                val params = FrameLayout.LayoutParams(size[0], size[1], Gravity.CENTER)
                view.layoutParams = params
            }
        }
    }

    override val adNetworkName = "Nend"

    /**
     * The video is deactivated and the loader released before the references are dropped; setting
     * nativeVideo to null makes isPrepared false.
     */
    override fun destroy() {
        super.destroy()
        if (nativeVideo != null) {
            nativeVideo!!.deactivate()
        }
        if (videoLoader != null) {
            videoLoader!!.releaseLoader()
        }
        nativeVideo = null
        videoLoader = null
        mediaView = null
        clickableViews = null
    }

    override fun getNativeAdView(): View? {
        return mediaView
    }

    /**
     * Both checks must pass: api_key must be valid and adspot_id must parse as an Int. Any
     * exception leaves the result false.
     */
    override fun isCheckParams(params: Bundle?): Boolean {
        var ret = false
        try {
            if (params != null) {
                ret = isAdNetworkParamsValid(params.getString("api_key"))
                        && params.getString("adspot_id")?.toIntOrNull() != null
            }
        } catch (e: Exception) {
            // エラーは無視。
        }
        return ret
    }

    override fun isPrepared() = nativeVideo != null

    override fun isProvideTestMode() = false

}
