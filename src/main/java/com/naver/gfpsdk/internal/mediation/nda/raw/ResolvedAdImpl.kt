/*
 * Holds the resolved assets of one ad in a separate map for each kind, keyed by string, plus lists
 * of image and video requests that are found by their tag. Every argument defaults to an empty
 * collection or to null, so a partially built ad still answers each lookup with null instead of
 * failing.
 */
package com.naver.gfpsdk.internal.mediation.nda.raw

import com.naver.ads.image.ImageRequest
import com.naver.ads.video.VideoAdsRequest
import com.naver.gfpsdk.internal.services.adcall.AdStyleSlotsType
import com.naver.gfpsdk.internal.services.adcall.NativeAsset

internal class ResolvedAdImpl(
    override val mediaType: NativeAsset.MediaType? = null,
    private val imageRequests: List<ImageRequest> = mutableListOf(),
    private val videoAdsRequests: List<VideoAdsRequest> = mutableListOf(),
    private val resolvedLabelResources: Map<String, LabelResource> = mutableMapOf(),
    private val resolvedImageResources: Map<String, ImageResource> = mutableMapOf(),
    private val resolvedVideoResources: Map<String, VideoResource> = mutableMapOf(),
    private val resolvedMarkupResources: Map<String, MarkupResource> = mutableMapOf(),
    private val resolvedPropertyResources: Map<String, PropertyResource> = mutableMapOf(),
    private val resolvedTrackingResources: Map<String, TrackingResource> = mutableMapOf(),
    override val slotsType: AdStyleSlotsType? = null,
    override val slots: List<ResolvedAdForTemplateImpl> = emptyList()
) : ResolvedAd {

    /**
     * Each of these six getters reads only its own map, so a key stored as an image is not found
     * by the label getter.
     */
    override fun getResolvedLabelResource(key: String): LabelResource? {
        return resolvedLabelResources[key]
    }

    override fun getResolvedImageResource(key: String): ImageResource? {
        return resolvedImageResources[key]
    }

    override fun getResolvedVideoResource(key: String): VideoResource? {
        return resolvedVideoResources[key]
    }

    override fun getResolvedMarkupResource(key: String): MarkupResource? {
        return resolvedMarkupResources[key]
    }

    override fun getResolvedPropertyResource(key: String): PropertyResource? {
        return resolvedPropertyResources[key]
    }

    override fun getResolvedTrackingResource(key: String): TrackingResource? {
        return resolvedTrackingResources[key]
    }

    /**
     * A linear scan that returns the first request whose extras hold a "tag" string equal to key.
     * Requests with null extras are skipped, because the safe call yields null, which never equals
     * the non-null key. If two requests are tagged "icon", the earlier one in the list wins.
     */
    override fun getImageRequest(key: String): ImageRequest? {
        for (imageRequest in imageRequests) {
            if (imageRequest.extras?.getString("tag") == key) {
                return imageRequest
            }
        }

        return null
    }

    /**
     * The same first-match scan over the video requests, except that the tag is read from extra
     * instead of extras.
     */
    override fun getVideoAdsRequest(key: String): VideoAdsRequest? {
        for (videoAdsRequest in videoAdsRequests) {
            if (videoAdsRequest.extra?.getString("tag") == key) {
                return videoAdsRequest
            }
        }

        return null
    }

    override fun getLinkableResource(key: String): LinkableResource? {
        // Tries label, then image, then video and returns the first hit, so if "title" exists as
        // both a label and an image, the label is returned. Markup, property and tracking
        // resources are never returned here.
        return getResolvedLabelResource(key) ?: getResolvedImageResource(key) ?: getResolvedVideoResource(key)
    }
}
