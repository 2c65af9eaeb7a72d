package com.naver.ads.internal.video

import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedAd

/**
 * Serves the ads of an already parsed VAST response one after another, in response order.
 */
internal class ParsedAdQueue(
    adsRequest: VideoAdsRequest,
    resolvedAds: List<ResolvedAd>,
) : AdLoadController(adsRequest) {

    private val pendingAds = ArrayDeque(resolvedAds)

    override fun isLoaded(): Boolean = state == FetchState.STATE_FETCHED

    override fun canRetry(): Boolean = pendingAds.isNotEmpty()

    override fun prepare() {
        state = FetchState.STATE_FETCHING
    }

    override fun begin() {
        val ad = pendingAds.removeFirstOrNull()
        state = FetchState.STATE_FETCHED
        if (ad != null) onAdResolved(ad) else release()
    }
}
