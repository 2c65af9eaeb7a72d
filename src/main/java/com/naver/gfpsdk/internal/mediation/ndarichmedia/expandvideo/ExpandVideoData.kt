/*
 * Reads the assets an expand video ad needs from a ResolvedAd. It requires two images and the
 * expand video, held both as a VideoAdsRequest and as a VideoResource, plus four optional tracking
 * resources: collapse, expand, resume and pause. Every lookup runs once in the constructor, so the
 * object either holds all required assets or is never created. The companion keeps the lookup
 * keys, one shared image request factory for each image key, and a builder for the video request
 * factory, which needs a VideoAdCommonParam.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideo

import com.naver.ads.util.Validate
import com.naver.ads.video.VideoAdsRequest
import com.naver.gfpsdk.internal.mediation.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionData
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionImageRequestFactory
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionVideoAdsRequestFactory
import com.naver.gfpsdk.internal.mediation.nda.raw.ImageResource
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd
import com.naver.gfpsdk.internal.mediation.nda.raw.TrackingResource
import com.naver.gfpsdk.internal.mediation.nda.raw.VideoResource

/**
 * ExpandVideoData provides a way to access the assets
 * and properties required to render the expand video content.
 *
 * It easily retrieves video data from the ResolvedAd property,
 * and performs asset validation.
 */
internal class ExpandVideoData(resolvedAd: ResolvedAd) : MediaExtensionData {
    val premiumImageResource: ImageResource = Validate.checkNotNull(
        resolvedAd.getResolvedImageResource(IMAGE_PREMIUM_KEY),
        "Premium image resource is required."
    )
    val thumbnailImageResource: ImageResource = Validate.checkNotNull(
        resolvedAd.getResolvedImageResource(IMAGE_THUMBNAIL_KEY),
        "Thumbnail image resource is required."
    )
    /**
     * The request and the resource are both read under VIDEO_EXPAND_KEY, and both are required, so
     * if either is missing, construction cannot complete.
     */
    val expandVideoAdsRequest: VideoAdsRequest = Validate.checkNotNull(
        resolvedAd.getVideoAdsRequest(VIDEO_EXPAND_KEY),
        "Expand video ads request is required."
    )
    val expandVideoResource: VideoResource = Validate.checkNotNull(
        resolvedAd.getResolvedVideoResource(VIDEO_EXPAND_KEY),
        "Expand video resource is required."
    )
    /**
     * These four stay nullable, so a missing one only means its trackers have nothing to fire.
     */
    val collapseTrackingResource: TrackingResource? = resolvedAd.getResolvedTrackingResource(TRACKING_COLLAPSE_KEY)
    val expandTrackingResource: TrackingResource? = resolvedAd.getResolvedTrackingResource(TRACKING_EXPAND_KEY)
    val resumeTrackingResource: TrackingResource? = resolvedAd.getResolvedTrackingResource(TRACKING_RESUME_KEY)
    val pauseTrackingResource: TrackingResource? = resolvedAd.getResolvedTrackingResource(TRACKING_PAUSE_KEY)

    companion object {
        internal val premiumImageRequestFactory = MediaExtensionImageRequestFactory(
            tag = IMAGE_PREMIUM_KEY,
        )

        internal val thumbnailImageRequestFactory = MediaExtensionImageRequestFactory(
            tag = IMAGE_THUMBNAIL_KEY,
        )

        // Unlike the shared image factories, this returns a new factory on each call, built from
        // the caller's VideoAdCommonParam and tagged with the expand video key.
        internal fun getExpandVideoAdsRequestFactory(
            videoAdCommonParam: VideoAdCommonParam
        ): MediaExtensionVideoAdsRequestFactory {
            return MediaExtensionVideoAdsRequestFactory(
                tag = VIDEO_EXPAND_KEY,
                videoAdCommonParam = videoAdCommonParam,
            )
        }

        const val IMAGE_PREMIUM_KEY = "premium"
        const val IMAGE_THUMBNAIL_KEY = "thumb"

        const val VIDEO_EXPAND_KEY = "expand"

        // This shares the value "expand" with VIDEO_EXPAND_KEY, but the two are read through
        // different getters, tracking versus video, so they do not collide.
        const val TRACKING_EXPAND_KEY = "expand"
        const val TRACKING_COLLAPSE_KEY = "collapse"
        const val TRACKING_RESUME_KEY = "resumeBtn"
        const val TRACKING_PAUSE_KEY = "pauseBtn"
    }
}
