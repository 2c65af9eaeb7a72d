/*
 * Collects from a resolved ad the image, video and tracking resources that an expandable video ad
 * needs, each looked up by a fixed string key. The init block fetches seven required items and
 * stops at the first one that is missing. Cover video and the four tracking resources are read
 * afterwards without any check. Companion factories use the same keys, so requests built through
 * them point at the same slots this class reads.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplus

import com.naver.ads.util.Validate
import com.naver.ads.video.VideoAdsRequest
import com.naver.gfpsdk.internal.mediation.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionData
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionImageRequestFactory
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionVideoAdsRequestFactory
import com.naver.gfpsdk.internal.mediation.nda.raw.ImageResource
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd
import com.naver.gfpsdk.internal.mediation.nda.raw.VideoResource

class ExpandVideoPlusData(resolvedAd: ResolvedAd) : MediaExtensionData {

    /**
     * Image, video and tracking keys share strings such as "cover" and "expand". They stay
     * distinct because each kind is read through its own lookup method on the resolved ad.
     */
    companion object {
        const val IMAGE_COVER_KEY = "cover"
        const val IMAGE_OBJECT_KEY = "object"
        const val IMAGE_LOGO_KEY = "logo"
        const val IMAGE_TEXT_KEY = "text"
        const val IMAGE_EXPAND_KEY = "expand"
        const val VIDEO_COVER_KEY = "cover"
        const val VIDEO_EXPAND_KEY = "expand"
        const val TRACKING_COLLAPSE_KEY = "collapse"
        const val TRACKING_EXPAND_KEY = "expand"
        const val TRACKING_RESUME_KEY = "resumeBtn"
        const val TRACKING_PAUSE_KEY = "pauseBtn"

        /**
         * Builds a new factory on every call because the common video parameter is supplied per
         * call. The image factories below are instead created once and shared.
         */
        internal fun getCoverVideoAdsRequestFactory(
            videoAdCommonParam: VideoAdCommonParam
        ): MediaExtensionVideoAdsRequestFactory {
            return MediaExtensionVideoAdsRequestFactory(VIDEO_COVER_KEY, videoAdCommonParam = videoAdCommonParam)
        }

        internal fun getExpandVideoAdsRequestFactory(
            videoAdCommonParam: VideoAdCommonParam
        ): MediaExtensionVideoAdsRequestFactory {
            return MediaExtensionVideoAdsRequestFactory(VIDEO_EXPAND_KEY, videoAdCommonParam = videoAdCommonParam)
        }

        /**
         * These hold no per-call input, so the companion creates each of them once and reuses it.
         */
        internal val coverImageRequestFactory = MediaExtensionImageRequestFactory(IMAGE_COVER_KEY)
        internal val expandImageRequestFactory = MediaExtensionImageRequestFactory(IMAGE_EXPAND_KEY)
        internal val objectImageRequestFactory = MediaExtensionImageRequestFactory(IMAGE_OBJECT_KEY)
        internal val logoImageRequestFactory = MediaExtensionImageRequestFactory(IMAGE_LOGO_KEY)
        internal val textImageRequestFactory = MediaExtensionImageRequestFactory(IMAGE_TEXT_KEY)
    }

    val coverImageResource: ImageResource
    val expandImageResource: ImageResource
    val objectImageResource: ImageResource
    val logoImageResource: ImageResource
    val textImageResource: ImageResource
    /**
     * Both expand video members are read with VIDEO_EXPAND_KEY: one holds the playback request and
     * the other holds the resolved media.
     */
    val expandVideoAdsRequest: VideoAdsRequest
    val expandVideoResource: VideoResource

    init {
        // Required resources are validated in order; a missing one fails construction.
        val coverImage = resolvedAd.getResolvedImageResource(IMAGE_COVER_KEY)
        coverImageResource = Validate.checkNotNull(coverImage, "Cover image resource is required.")
        val expandImage = resolvedAd.getResolvedImageResource(IMAGE_EXPAND_KEY)
        expandImageResource = Validate.checkNotNull(expandImage, "Expand image resource is required.")
        val objectImage = resolvedAd.getResolvedImageResource(IMAGE_OBJECT_KEY)
        objectImageResource = Validate.checkNotNull(objectImage, "Object image resource is required.")
        val logoImage = resolvedAd.getResolvedImageResource(IMAGE_LOGO_KEY)
        logoImageResource = Validate.checkNotNull(logoImage, "Logo image resource is required.")
        val textImage = resolvedAd.getResolvedImageResource(IMAGE_TEXT_KEY)
        textImageResource = Validate.checkNotNull(textImage, "Text image resource is required.")
        // The expand request is checked before the expand resource, so when both are missing the
        // error names the request.
        val expandRequest = resolvedAd.getVideoAdsRequest(VIDEO_EXPAND_KEY)
        expandVideoAdsRequest = Validate.checkNotNull(expandRequest, "Expand video ads request is required.")
        val expandVideo = resolvedAd.getResolvedVideoResource(VIDEO_EXPAND_KEY)
        expandVideoResource = Validate.checkNotNull(expandVideo, "Expand video resource is required.")
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so these lookups happen
     * only after every required check has passed. They are stored unvalidated and hold whatever
     * the lookups return.
     */
    val coverVideoAdsRequest = resolvedAd.getVideoAdsRequest(VIDEO_COVER_KEY)
    val coverVideoResource = resolvedAd.getResolvedVideoResource(VIDEO_COVER_KEY)
    val collapseTrackingResource = resolvedAd.getResolvedTrackingResource(TRACKING_COLLAPSE_KEY)
    val expandTrackingResource = resolvedAd.getResolvedTrackingResource(TRACKING_EXPAND_KEY)
    val resumeTrackingResource = resolvedAd.getResolvedTrackingResource(TRACKING_RESUME_KEY)
    val pauseTrackingResource = resolvedAd.getResolvedTrackingResource(TRACKING_PAUSE_KEY)
}
