/*
 * Collects the assets of an expand video plus ad from a ResolvedAd, looking each one up by a
 * string key in the constructor. Required images, the expand video request and resource, the CTA
 * background colour and the CTA text go through Validate.checkNotNull, so the first one missing
 * stops construction with its message. The cover video and every tracking entry are optional and
 * keep whatever null the lookup returns. The companion builds video ads request factories keyed by
 * the same cover and expand video keys that the constructor reads.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2

import com.naver.ads.util.Validate
import com.naver.ads.video.VideoAdsRequest
import com.naver.gfpsdk.internal.mediation.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionData
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionVideoAdsRequestFactory
import com.naver.gfpsdk.internal.mediation.nda.raw.ImageResource
import com.naver.gfpsdk.internal.mediation.nda.raw.LabelResource
import com.naver.gfpsdk.internal.mediation.nda.raw.PropertyResource
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd
import com.naver.gfpsdk.internal.mediation.nda.raw.TrackingResource
import com.naver.gfpsdk.internal.mediation.nda.raw.VideoResource

internal class ExpandVideoPlusV2Data(resolvedAd: ResolvedAd) : MediaExtensionData {

    /**
     * Some keys repeat across kinds: cover names an image and a video, and expand names an image,
     * a video and a tracking entry. Each kind is read through its own getter, so the repeats are
     * looked up separately.
     */
    companion object {
        const val IMAGE_COVER_KEY = "cover"
        const val IMAGE_EXPAND_KEY = "expand"
        const val IMAGE_OBJECT_KEY = "object"
        const val IMAGE_LOGO_KEY = "logo"
        const val IMAGE_TEXT_KEY = "text"
        const val IMAGE_SHOW_UP_KEY = "showUp"
        const val IMAGE_CTA_LOGO_KEY = "ctaLogo"
        const val VIDEO_COVER_KEY = "cover"
        const val VIDEO_EXPAND_KEY = "expand"
        const val PROPERTY_CTA_BG_COLOR_KEY = "ctaBgColor"
        const val TEXT_CTA_TEXT_KEY = "ctaText"
        const val TRACKING_COLLAPSE_KEY = "collapse"
        const val TRACKING_EXPAND_KEY = "expand"
        const val TRACKING_REWIND_KEY = "rewindBtn"
        const val TRACKING_PAUSE_KEY = "pauseBtn"
        const val TRACKING_RESUME_KEY = "resumeBtn"

        /**
         * Uses VIDEO_COVER_KEY, the key the constructor also uses to read coverVideoAdsRequest and
         * coverVideoResource.
         */
        internal fun getCoverVideoAdsRequestFactory(videoAdCommonParam: VideoAdCommonParam) =
            MediaExtensionVideoAdsRequestFactory(
                VIDEO_COVER_KEY,
                videoAdCommonParam = videoAdCommonParam
            )

        /**
         * Uses VIDEO_EXPAND_KEY, the key behind the required expandVideoAdsRequest and
         * expandVideoResource.
         */
        internal fun getExpandVideoAdsRequestFactory(videoAdCommonParam: VideoAdCommonParam) =
            MediaExtensionVideoAdsRequestFactory(VIDEO_EXPAND_KEY, videoAdCommonParam = videoAdCommonParam)
    }

    /**
     * Each image resource is non-null after construction because init checks it before assigning.
     */
    val coverImageResource: ImageResource
    val expandImageResource: ImageResource
    val objectImageResource: ImageResource
    val logoImageResource: ImageResource
    val textImageResource: ImageResource
    val showUpImageResource: ImageResource
    val ctaLogoImageResource: ImageResource

    val expandVideoAdsRequest: VideoAdsRequest
    val expandVideoResource: VideoResource

    /**
     * Both cover video fields may be null, and they are read independently, so one can be set
     * while the other is null.
     */
    val coverVideoAdsRequest: VideoAdsRequest?
    val coverVideoResource: VideoResource?

    val ctaBgColorResource: PropertyResource
    val ctaTextResource: LabelResource

    /**
     * Each tracking resource may be null, and callers must handle that case.
     */
    val collapseTrackingResource: TrackingResource?
    val expandTrackingResource: TrackingResource?
    val resumeTrackingResource: TrackingResource?
    val pauseTrackingResource: TrackingResource?
    val rewindTrackingResource: TrackingResource?

    init {
        // Validate.checkNotNull gives back the checked value, so each let block both validates and
        // assigns. Lookups run in this order, and a missing required resource stops construction
        // before the later lookups run.
        coverImageResource = resolvedAd.getResolvedImageResource(IMAGE_COVER_KEY)
            .let {
                Validate.checkNotNull(it, "Cover image resource is required.")
            }
        expandImageResource = resolvedAd.getResolvedImageResource(IMAGE_EXPAND_KEY)
            .let {
                Validate.checkNotNull(it, "Expand image resource is required.")
            }
        objectImageResource = resolvedAd.getResolvedImageResource(IMAGE_OBJECT_KEY)
            .let {
                Validate.checkNotNull(it, "Object image resource is required.")
            }
        logoImageResource = resolvedAd.getResolvedImageResource(IMAGE_LOGO_KEY)
            .let {
                Validate.checkNotNull(it, "Logo image resource is required.")
            }
        textImageResource = resolvedAd.getResolvedImageResource(IMAGE_TEXT_KEY)
            .let {
                Validate.checkNotNull(it, "Text image resource is required.")
            }
        showUpImageResource = resolvedAd.getResolvedImageResource(IMAGE_SHOW_UP_KEY)
            .let {
                Validate.checkNotNull(it, "Show up image resource is required.")
            }
        ctaLogoImageResource = resolvedAd.getResolvedImageResource(IMAGE_CTA_LOGO_KEY)
            .let {
                Validate.checkNotNull(it, "CTA logo image resource is required.")
            }
        // The expand video needs both its ads request and its resolved resource; if either is
        // missing, construction fails.
        expandVideoAdsRequest = resolvedAd.getVideoAdsRequest(VIDEO_EXPAND_KEY)
            .let {
                Validate.checkNotNull(it, "Expand video ads request is required.")
            }
        expandVideoResource = resolvedAd.getResolvedVideoResource(VIDEO_EXPAND_KEY)
            .let {
                Validate.checkNotNull(it, "Expand video resource is required.")
            }
        // No check here, so an ad without a cover video still builds.
        coverVideoAdsRequest = resolvedAd.getVideoAdsRequest(VIDEO_COVER_KEY)
        coverVideoResource = resolvedAd.getResolvedVideoResource(VIDEO_COVER_KEY)
        // The CTA background colour and the CTA text are required in the same way as the images.
        ctaBgColorResource = resolvedAd.getResolvedPropertyResource(PROPERTY_CTA_BG_COLOR_KEY)
            .let {
                Validate.checkNotNull(it, "CTA bg color resource is required.")
            }
        ctaTextResource = resolvedAd.getResolvedLabelResource(TEXT_CTA_TEXT_KEY)
            .let {
                Validate.checkNotNull(it, "CTA text resource is required.")
            }
        // Tracking lookups come last and are unchecked, so none of them can stop construction.
        collapseTrackingResource = resolvedAd.getResolvedTrackingResource(TRACKING_COLLAPSE_KEY)
        expandTrackingResource = resolvedAd.getResolvedTrackingResource(TRACKING_EXPAND_KEY)
        resumeTrackingResource = resolvedAd.getResolvedTrackingResource(TRACKING_RESUME_KEY)
        pauseTrackingResource = resolvedAd.getResolvedTrackingResource(TRACKING_PAUSE_KEY)
        rewindTrackingResource = resolvedAd.getResolvedTrackingResource(TRACKING_REWIND_KEY)
    }
}
