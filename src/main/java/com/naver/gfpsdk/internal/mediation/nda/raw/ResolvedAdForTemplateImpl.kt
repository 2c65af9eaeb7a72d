/*
 * Wraps a ResolvedAd as one template slot. Every asset lookup, along with mediaType, slotsType and
 * slots, is forwarded unchanged to the wrapped ad, while slot position, count and template are
 * stored alongside it. As a data class, its equality and hash come only from the four constructor
 * values; the two cached fields are body properties and do not affect them.
 */
package com.naver.gfpsdk.internal.mediation.nda.raw

import android.util.SizeF
import android.view.ViewGroup
import com.naver.ads.image.ImageRequest
import com.naver.ads.video.VideoAdsRequest
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplate
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView
import com.naver.gfpsdk.internal.services.adcall.AdStyleSlotsType
import com.naver.gfpsdk.internal.services.adcall.NativeAsset

internal data class ResolvedAdForTemplateImpl(
    private val resolvedAd: ResolvedAd,
    override val slotPosition: Int,
    override val slotCount: Int,
    override val slotNativeTemplate: SlotNativeTemplate
) : ResolvedAdForTemplate {
    /**
     * This starts as null and changes only when getAspectRatioCase runs or a caller assigns it;
     * cachedSize is never set in this class.
     */
    override var cachedAspectRatioCase: SlotNativeTemplateView.AspectRatioCase? = null
    override var cachedSize: SizeF? = null

    /**
     * Always asks the template again, passing this slot, and overwrites the cache with the result
     * even when it is null; read cachedAspectRatioCase to reuse the last value without
     * recomputing.
     */
    override fun getAspectRatioCase(viewGroup: ViewGroup): SlotNativeTemplateView.AspectRatioCase? {
        cachedAspectRatioCase = slotNativeTemplate.getAspectRatioCase(viewGroup, this)
        return cachedAspectRatioCase
    }

    override val mediaType: NativeAsset.MediaType?
        get() = resolvedAd.mediaType

    override val slotsType: AdStyleSlotsType?
        get() = resolvedAd.slotsType

    /**
     * Because slots is forwarded, a slot's slots returns the wrapped ad's whole list, not anything
     * specific to this slot.
     */
    override val slots: List<ResolvedAdForTemplate>
        get() = resolvedAd.slots

    override fun getResolvedLabelResource(key: String): LabelResource? {
        return resolvedAd.getResolvedLabelResource(key)
    }

    override fun getResolvedImageResource(key: String): ImageResource? {
        return resolvedAd.getResolvedImageResource(key)
    }

    override fun getResolvedVideoResource(key: String): VideoResource? {
        return resolvedAd.getResolvedVideoResource(key)
    }

    override fun getResolvedMarkupResource(key: String): MarkupResource? {
        return resolvedAd.getResolvedMarkupResource(key)
    }

    override fun getResolvedPropertyResource(key: String): PropertyResource? {
        return resolvedAd.getResolvedPropertyResource(key)
    }

    override fun getResolvedTrackingResource(key: String): TrackingResource? {
        return resolvedAd.getResolvedTrackingResource(key)
    }

    override fun getImageRequest(key: String): ImageRequest? {
        return resolvedAd.getImageRequest(key)
    }

    override fun getVideoAdsRequest(key: String): VideoAdsRequest? {
        return resolvedAd.getVideoAdsRequest(key)
    }

    override fun getLinkableResource(key: String): LinkableResource? {
        return resolvedAd.getLinkableResource(key)
    }
}
