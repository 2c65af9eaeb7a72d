/*
 * Loads VAST video ads for one display container and allows one request between releases.
 * Listeners are kept in copy-on-write lists through the add and remove methods. `requestAds`
 * atomically marks the loader as requested; only the first call hands a `VastRequestSource` to the
 * parser, and any later call is reported to the error listeners. When parsing succeeds, the
 * resolved ads become one shared queue, and each loaded listener gets its own `AdsManagerImpl`
 * over that queue. Parse failures go to the error listeners, and `release` resets the flag and
 * drops all listeners.
 */
package com.naver.ads.internal.video

import android.content.Context
import android.net.Uri
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.VideoAdErrorListener
import com.naver.ads.video.VideoAdLoadError
import com.naver.ads.video.VideoAdsLoader
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.VideoAdDisplayContainer
import com.naver.ads.video.vast.ResolvedVast
import com.naver.ads.video.vast.VastParserListener
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.Vast
import com.naver.ads.video.vast.raw.Wrapper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

class VastAdsLoader(
    private val context: Context,
    private val adDisplayContainer: VideoAdDisplayContainer
) : VideoAdsLoader {

    /**
     * Set by the first `requestAds` call and cleared only by `release`.
     */
    private val requested = AtomicBoolean(false)

    /**
     * Copy-on-write lists let listeners be added or removed while a callback loop is iterating
     * them.
     */
    private val errorListeners = CopyOnWriteArrayList<VideoAdErrorListener>()

    private val adsLoadedListeners = CopyOnWriteArrayList<VideoAdsLoader.AdsLoadedListener>()

    override fun addAdErrorListener(adErrorListener: VideoAdErrorListener) {
        errorListeners.add(adErrorListener)
    }

    override fun addAdsLoadedListener(adsLoadedListener: VideoAdsLoader.AdsLoadedListener) {
        adsLoadedListeners.add(adsLoadedListener)
    }

    /**
     * Both lists are emptied here, so listeners must be added again before a new request can
     * report anything.
     */
    override fun release() {
        requested.set(false)
        errorListeners.clear()
        adsLoadedListeners.clear()
    }

    fun removeAdErrorListener(adErrorListener: VideoAdErrorListener) {
        errorListeners.remove(adErrorListener)
    }

    fun removeAdsLoadedListener(adsLoadedListener: VideoAdsLoader.AdsLoadedListener) {
        adsLoadedListeners.remove(adsLoadedListener)
    }

    override fun requestAds(adsRequest: VideoAdsRequest) {
        // `compareAndSet` checks and marks in one step: if two calls race, only one sees false and
        // goes on.
        if (requested.compareAndSet(false, true)) {
            when (val source = adsRequest.source) {
                is VastRequestSource -> {
                    requestVast(adsRequest, source)
                }
            }
        } else {
            // Already requested via VideoAdsLoader
            val error = VideoAdLoadError(
                VideoAdErrorCode.FAILED_TO_REQUEST_ADS,
                "Already requested via VideoAdsLoader"
            )
            // Every registered error listener receives the same error instance.
            for (listener in errorListeners) {
                listener.onAdError(error)
            }
        }
    }

    private fun requestVast(adsRequest: VideoAdsRequest, source: VastRequestSource) {
        val parser = VastParserImpl()
        // The fetch and raw-parse progress callbacks are ignored; only the final resolved result
        // or failure is passed on.
        parser.parse(source, adsRequest, object : VastParserListener {
            override fun onFetching(uri: Uri, index: Int, wrapper: Wrapper?) {
                // No-op
            }

            override fun onParsedRawVast(rawVast: Vast, uri: Uri?, index: Int) {
                // No-op
            }

            override fun onFetched(uri: Uri, index: Int, time: Long) {
                // No-op
            }

            override fun onParsedResolvedVast(resolvedVast: ResolvedVast) {
                // One queue is built and shared by every `AdsManagerImpl` created in the loop
                // below, so managers given to different listeners draw from the same scheduler.
                val parsedAdQueue = ParsedAdQueue(adsRequest, resolvedVast.resolvedAds)
                for (listener in adsLoadedListeners) {
                    listener.onAdsLoaded(
                        AdsManagerImpl(
                            context = context,
                            adsScheduler = parsedAdQueue,
                            adsRequest = adsRequest,
                            adDisplayContainer = adDisplayContainer
                        )
                    )
                }
            }

            // The extensions argument is not passed on; listeners receive only the error.
            override fun onFailedToParse(error: VideoAdLoadError, extensions: List<Extension>) {
                for (listener in errorListeners) {
                    listener.onAdError(error)
                }
            }
        })
    }
}
