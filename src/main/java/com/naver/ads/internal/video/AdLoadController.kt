/*
 * Runs one ad load, where start calls prepare and then begin only once, and the subclass reports a
 * resolved ad or an error back through onAdResolved or notifyError to the load listener. The state
 * setter tells the state listener only about real changes. After a failure, retryOrFinish either
 * sends onCancelled while keeping the listener, or releases it, which sends onCompleted and
 * detaches it.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.VideoAdLoadError
import com.naver.ads.video.VideoAdsRenderingOptions
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedAd
import java.util.concurrent.atomic.AtomicBoolean

abstract class AdLoadController(
    internal val adsRequest: VideoAdsRequest
) {
    /**
     * Makes sure prepare and begin run at most once, even if start is called more than once or
     * from several threads.
     */
    private val started = AtomicBoolean(false)

    internal var stateListener: FetchStateListener? = null

    var state: FetchState = FetchState.STATE_IDLE
        set(value) {
            // Assigning the current state again is ignored, so the state listener hears only real
            // transitions.
            if (field == value) return
            field = value
            stateListener?.onStateChanged(value)
        }

    internal var listener: LoadListener? = null

    internal var renderingOptions: VideoAdsRenderingOptions = VideoAdsRenderingOptions()

    abstract fun isLoaded(): Boolean

    internal abstract fun canRetry(): Boolean

    internal abstract fun prepare()

    internal abstract fun begin()

    internal fun retryOrFinish() {
        // When a retry is possible, the listener gets only onCancelled and stays attached for the
        // next attempt.
        if (canRetry()) {
            listener?.onCancelled()
        } else {
            release()
        }
    }

    internal fun start(adsRenderingOptions: VideoAdsRenderingOptions) {
        // Only the first caller sees compareAndSet succeed, and later calls do nothing.
        val notStarted = started.compareAndSet(false, true)
        if (notStarted) {
            // The options are stored before prepare and begin because onAdResolved reads them to
            // build the ad.
            this.renderingOptions = adsRenderingOptions
            prepare()
            begin()
        }
    }

    internal fun release() {
        listener?.onCompleted()
        // Once the listener is cleared, later callbacks and a second release reach no one.
        listener = null
    }

    internal fun onAdResolved(ad: ResolvedAd) {
        // An ad that is already creative-backed is passed on as it is, and any other ad is
        // converted by the factory. If conversion throws, the exception is reported as
        // INTERNAL_ERROR for that ad.
        val adWithTracker: Result<AbstractSelectedAd.CreativeBackedAd<*>> =
            runCatching {
                when (ad) {
                    is AbstractSelectedAd.CreativeBackedAd<*> -> ad
                    else -> AbstractSelectedAd.FACTORY.createOptimized(ad, renderingOptions)
                }
            }

        adWithTracker.getOrNull()?.let { listener?.onAdLoaded(it) }
        adWithTracker.exceptionOrNull()?.let {
            notifyError(ad, VideoAdLoadError(VideoAdErrorCode.INTERNAL_ERROR, it))
        }
    }

    internal fun notifyError(ad: ResolvedAd?, error: VideoAdLoadError) {
        // A null ad gives the listener a null ad next to the error.
        listener?.onError(ad?.let { AbstractSelectedAd.FACTORY.create(it) }, error)
    }

    internal interface LoadListener {
        fun onAdLoaded(adWithTracker: AbstractSelectedAd.CreativeBackedAd<*>)

        fun onError(adWithTracker: AbstractSelectedAd.SuggestedCreativeAd?, error: VideoAdLoadError)
        fun onCancelled()
        fun onCompleted()
    }

    enum class FetchState {
        STATE_IDLE, STATE_FETCHING, STATE_FETCHED
    }

    internal interface FetchStateListener {
        fun onStateChanged(fetchingState: FetchState)
    }
}
