/*
 * Wraps one companion of a creative and copies its fields once at construction, requiring the
 * creative to carry CompanionAds. Click tracking URLs are kept in a mutable set so that resolve
 * can merge trackings from a wrapper aggregate without repeats. The resolved getter builds a new
 * ResolvedCompanionImpl from the copied fields and the base creative's id, sequence and
 * extensions. Call resolve before reading resolved, since each result holds only the trackings
 * merged so far.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.Validate
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.raw.CompanionAd
import com.naver.ads.video.vast.raw.Creative
import com.naver.ads.video.vast.raw.StaticResource
import com.naver.ads.video.vast.raw.Tracking

class ResolvedCompanionWrapper(
    creative: Creative,
    companion: CompanionAd
) : BaseCreative<ResolvedCompanion>(creative) {
    val required: ResolvedCompanion.Required?
    val width: Int
    val height: Int
    val assetWidth: Int?
    val assetHeight: Int?
    val expandedWidth: Int?
    val expandedHeight: Int?
    val adSlotId: String?
    val renderingMode: ResolvedCompanion.RenderingMode
    val staticResources: List<StaticResource>
    val iFrameResources: List<String>
    val htmlResources: List<String>
    val xmlEncoded: Boolean?
    val altText: String?
    val clickThrough: String?
    val companionClickTrackings: MutableSet<String>
    val trackingEvents: List<Tracking>

    init {
        val companionAds = creative.companionAds
        Validate.checkNotNull(companionAds, "CompanionAds is required.")

        // Comes from the enclosing CompanionAds rather than the companion, so every companion of
        // the same creative gets the same value.
        this.required = companionAds?.required
        this.width = companion.width
        this.height = companion.height
        this.assetWidth = companion.assetWidth
        this.assetHeight = companion.assetHeight
        this.expandedWidth = companion.expandedWidth
        this.expandedHeight = companion.expandedHeight
        this.adSlotId = companion.adSlotId
        this.renderingMode = companion.renderingMode
        this.staticResources = companion.staticResources
        this.iFrameResources = companion.iFrameResources
        this.htmlResources = companion.htmlResources
        // Null when the companion has no ad parameters.
        this.xmlEncoded = companion.adParameters?.xmlEncoded
        this.altText = companion.altText
        this.clickThrough = companion.companionClickThrough
        // A set, so merging wrapper trackings drops duplicates; for example, {a} merged with [a,
        // b] becomes {a, b}.
        this.companionClickTrackings = companion.companionClickTrackings.toMutableSet()
        this.trackingEvents = companion.trackingEvents
    }

    /**
     * Rebuilt on every read, so it reflects earlier resolve calls; the list is a copy of the set,
     * and custom click URLs are always empty.
     */
    override val resolved: ResolvedCompanion
        get() = ResolvedCompanionImpl(
            id = id,
            adId = adId,
            sequence = sequence,
            apiFramework = apiFramework,
            universalAdIds = universalAdIds,
            creativeExtensions = creativeExtensions,
            trackingEvents = trackingEvents,
            clickThroughUrlTemplate = clickThrough,
            clickTrackingUrlTemplates = this.companionClickTrackings.toMutableList(),
            customClickUrlTemplates = emptyList(),
            required = required,
            width = width,
            height = height,
            assetWidth = assetWidth,
            assetHeight = assetHeight,
            expandedWidth = expandedWidth,
            expandedHeight = expandedHeight,
            adSlotId = adSlotId,
            renderingMode = renderingMode,
            staticResources = staticResources,
            iFrameResources = iFrameResources,
            htmlResources = htmlResources,
            xmlEncoded = xmlEncoded,
            altText = altText,
        )

    /**
     * Only click trackings are merged; every other field keeps the value copied from the
     * companion.
     */
    override fun resolve(resolvedWrapper: WrapperAggregate) {
        this.companionClickTrackings.addAll(resolvedWrapper.companionClickTrackings)
    }

}
