/*
 * Declares playback controls, listener registration and lookups of the current ad and its
 * controller view for a manager of resolved video ads, which also reports ad progress. The
 * companion factory wraps the resolved ads from a VAST result in a queue built with the request.
 * It then hands that queue to the concrete manager as its scheduler, together with the context,
 * the request and the display container.
 */
package com.naver.ads.video

import android.content.Context

import com.naver.ads.internal.video.AdsManagerImpl
import com.naver.ads.internal.video.ParsedAdQueue
import com.naver.ads.video.player.AdProgressProvider
import com.naver.ads.video.player.ResolvedAdViewGroup
import com.naver.ads.video.player.VideoAdDisplayContainer
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedVast

public interface VideoAdsManager : AdProgressProvider {

    /**
     * Takes the rendering options, which also carry the bitrate limit and the MIME type list from
     * the optimization options.
     */
    public fun initialize(options: VideoAdsRenderingOptions)

    public fun start()

    public fun pause()

    public fun resume()

    public fun skip()

    public fun rewind()

    public fun destroy()

    public fun addAdErrorListener(listener: VideoAdErrorListener)

    public fun addAdEventListener(listener: VideoAdEvent.VideoAdEventListener)

    public fun getCurrentAdControllerView(): ResolvedAdViewGroup?

    /**
     * Returns the ad that is currently playing, or null if there is none.
     */
    public fun getCurrentAd(): ResolvedAd?

    public companion object {
        public fun createAdsManager(
            context: Context,
            adsRequest: VideoAdsRequest,
            resolvedVast: ResolvedVast,
            adDisplayContainer: VideoAdDisplayContainer,
        ): AdsManagerImpl {
            // The same request object goes to both the queue and the manager below, so both work
            // from one request.
            val adsQueue = ParsedAdQueue(
                adsRequest = adsRequest,
                resolvedAds = resolvedVast.resolvedAds,
            )
            return AdsManagerImpl(
                context = context,
                adsScheduler = adsQueue,
                adsRequest = adsRequest,
                adDisplayContainer = adDisplayContainer,
            )
        }
    }
}
