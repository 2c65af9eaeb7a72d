/*
 * Builds VideoAdsRequest objects from a VAST source and a tag, applying fixed autoplay, mute and
 * click-tag settings plus the redirect limit and load timeout from the common param.
 */
package com.naver.gfpsdk.internal.mediation

import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsRequest

internal class VideoAdsRequestFactory(
    private val adWillAutoPlay: Boolean = true,
    private val adWillPlayMuted: Boolean = true,
    private val videoAdCommonParam: VideoAdCommonParam = VideoAdCommonParam.DEFAULT,
    private val useVideoClicksTag: Boolean = true
) {
    fun create(
        source: VastRequestSource,
        tag: String
    ) = VideoAdsRequest(
        source = source,
        adWillAutoPlay = adWillAutoPlay,
        adWillPlayMuted = adWillPlayMuted,
        vastLoadTimeout = 0L,
        maxRedirects = videoAdCommonParam.vastMaxRedirect,
        extra = ResourceRequest.getBundleWithTag(tag).apply {
            // Adds the timeout to the tagged bundle, so the extra carries both; with defaults this
            // is 8000.
            putLong(VideoAdCommonParam.KEY_VIDEO_LOAD_TIMEOUT, videoAdCommonParam.videoLoadTimeout)
        },
        useVideoClicksTag = useVideoClicksTag
    )
}
