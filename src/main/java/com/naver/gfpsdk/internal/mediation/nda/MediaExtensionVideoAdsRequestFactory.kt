/*
 * Builds a VideoAdsRequest from a VAST source by copying the autoplay and mute flags and the
 * redirect limit, and carries the video load timeout in a bundle tagged with this factory's tag.
 */
package com.naver.gfpsdk.internal.mediation.nda

import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsRequest
import com.naver.gfpsdk.internal.mediation.ResourceRequest
import com.naver.gfpsdk.internal.mediation.VideoAdCommonParam

class MediaExtensionVideoAdsRequestFactory(
    val tag: String,
    private val adWillAutoPlay: Boolean = true,
    private val adWillPlayMuted: Boolean = true,
    private val videoAdCommonParam: VideoAdCommonParam = VideoAdCommonParam.DEFAULT
) {
    fun create(source: VastRequestSource): VideoAdsRequest {
        val adWillAutoPlay = adWillAutoPlay
        val adWillPlayMuted = adWillPlayMuted
        val vastMaxRedirects = videoAdCommonParam.vastMaxRedirect
        // The timeout is stored under VIDEO_LOAD_TIMEOUT so that getVideoLoadTimeout can read it
        // back from the request.
        val extra = ResourceRequest.getBundleWithTag(tag).apply {
            putLong(
                VIDEO_LOAD_TIMEOUT,
                videoAdCommonParam.videoLoadTimeout
            )
        }
        // vastLoadTimeout is fixed at 0L, so only the bundle carries the configured timeout.
        return VideoAdsRequest(
            source = source,
            adWillAutoPlay = adWillAutoPlay,
            adWillPlayMuted = adWillPlayMuted,
            maxRedirects = vastMaxRedirects,
            vastLoadTimeout = 0L,
            extra = extra
        )
    }

}
