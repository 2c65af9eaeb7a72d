/*
 * Exposes an AdRenderingController through the VideoAdsManager interface: playback commands go to
 * the controller, and the controller's events and errors go out to registered listeners.
 * initialize passes this manager to the controller as its listener, so onAdEvent and onAdError are
 * the route from controller callbacks to outside listeners. Callers must call initialize before
 * start. destroy clears the listeners, releases the controller and resets the initialized flag,
 * after which getAdProgress returns EMPTY until initialize runs again.
 */
package com.naver.ads.internal.video

import android.content.Context
import com.naver.ads.NasLogger
import com.naver.ads.video.VideoAdError
import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.VideoAdErrorListener
import com.naver.ads.video.VideoAdEvent
import com.naver.ads.video.VideoAdLoadError
import com.naver.ads.video.VideoAdPlayError
import com.naver.ads.video.VideoAdsManager
import com.naver.ads.video.VideoAdsRenderingOptions
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.player.ResolvedAdViewGroup
import com.naver.ads.video.player.ResolvedCompanionAdViewGroup
import com.naver.ads.video.player.VideoAdDisplayContainer
import com.naver.ads.video.vast.ResolvedAd
import java.util.concurrent.atomic.AtomicBoolean

class AdsManagerImpl(
    context: Context,
    adsScheduler: AdLoadController,
    private val adsRequest: VideoAdsRequest,
    adDisplayContainer: VideoAdDisplayContainer,
) : VideoAdsManager, AdRenderingController.Listener {

    /**
     * Ensures adsController.start runs at most once per initialize/destroy cycle, because destroy
     * resets this flag to false.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Only read by getAdProgress. destroy sets it and initialize clears it.
     */
    private var destroyed = false
    private val adsController = AdRenderingController(context, adsScheduler, adsRequest, adDisplayContainer)
    private val errorListeners = mutableListOf<VideoAdErrorListener>()
    private val eventListeners = mutableListOf<VideoAdEvent.VideoAdEventListener>()

    override fun getAdProgress(): VideoProgressUpdate {
        return if (destroyed) {
            VideoProgressUpdate.EMPTY
        } else {
            adsController.getAdProgress()
        }
    }

    override fun getCurrentAd(): ResolvedAd? {
        return adsController.getCurrentAd()
    }

    override fun getCurrentAdControllerView(): ResolvedAdViewGroup? {
        return adsController.getAdViewGroup()
    }

    fun getCurrentCompanionAdControllerView(): ResolvedCompanionAdViewGroup? {
        return adsController.getCompanionViewGroup()
    }

    override fun initialize(adsRenderingOptions: VideoAdsRenderingOptions) {
        // An in-stream request without a content progress provider is reported to the error
        // listeners and returns here with initialized still false, so a later start() also reports
        // an error.
        if (adsRequest.inStreamAd && adsRequest.contentProgressProvider == null) {
            onAdError(
                VideoAdLoadError(
                    VideoAdErrorCode.PLAYLIST_NO_CONTENT_TRACKING,
                    "ContentProgressProvider was not configured.",
                )
            )
            return
        }

        // Cleared before the check below, so a repeated initialize also clears it even though it
        // starts nothing.
        destroyed = false
        // The first call flips false to true and starts the controller. A second call finds true
        // and only logs a warning.
        if (initialized.compareAndSet(false, true)) {
            adsController.start(adsRenderingOptions, this)
        } else {
            NasLogger.warn(TAG, "initialize() can only be called once.")
        }
    }

    override fun start() {
        // If initialize has not succeeded, the controller was never started, so this reports a
        // play error instead of calling startAds.
        if (!initialized.get()) {
            onAdError(
                VideoAdPlayError(
                    VideoAdErrorCode.VIDEO_PLAY_ERROR,
                    "Invalid usage of the API. Should call initialize before calling start.",
                )
            )
            return
        }
        adsController.startAds()
    }

    override fun pause() {
        adsController.pauseOrResume()
    }

    override fun resume() {
        adsController.resumeAd()
    }

    override fun skip() {
        adsController.skipAd()
    }

    override fun rewind() {
        adsController.rewindAd()
    }

    override fun addAdErrorListener(adErrorListener: VideoAdErrorListener) {
        errorListeners.add(adErrorListener)
    }

    override fun addAdEventListener(adEventListener: VideoAdEvent.VideoAdEventListener) {
        eventListeners.add(adEventListener)
    }

    fun removeAdErrorListener(adErrorListener: VideoAdErrorListener) {
        errorListeners.remove(adErrorListener)
    }

    fun removeAdEventListener(adEventListener: VideoAdEvent.VideoAdEventListener) {
        eventListeners.remove(adEventListener)
    }

    override fun destroy() {
        // From here on getAdProgress returns EMPTY without asking the released controller.
        destroyed = true
        initialized.set(false)

        // Listeners are cleared before release, so any callback the controller sends while
        // releasing reaches no listener.
        errorListeners.clear()
        eventListeners.clear()
        adsController.release()
    }

    /**
     * Listeners are called in the order they were added. A listener added twice is called twice.
     */
    override fun onAdEvent(adEvent: VideoAdEvent) {
        for (eventListener in eventListeners) {
            eventListener.onVideoAdEvent(adEvent)
        }
    }

    override fun onAdError(adError: VideoAdError) {
        for (errorListener in errorListeners) {
            errorListener.onAdError(adError)
        }
    }

    /**
     * Turns reasonCode into a REASON keyword, for example 3 becomes "3", and does nothing when
     * there is no current ad.
     */
    fun trackVerificationNotExecuted(vendor: String, reasonCode: Int) {
        val additionalKeywords = mapOf("REASON" to reasonCode.toString())
        val ad = adsController.getCurrentAd() ?: return
        ad.trackVerificationNotExecuted(ad.creative, vendor, additionalKeywords)
    }

    companion object {
        private const val TAG = "m1"
    }
}
