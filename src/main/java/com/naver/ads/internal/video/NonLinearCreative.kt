package com.naver.ads.internal.video

import com.naver.ads.util.Validate
import com.naver.ads.video.vast.ResolvedNonLinear
import com.naver.ads.video.vast.raw.Creative
import com.naver.ads.video.vast.raw.NonLinearAd
import com.naver.ads.video.vast.raw.StaticResource
import com.naver.ads.video.vast.raw.Tracking

/**
 * Combines one NonLinear ad with its owning creative into a ResolvedNonLinear; wrapper trackings
 * are added later through resolve().
 */
internal class NonLinearCreative(creative: Creative, nonLinearAd: NonLinearAd) : BaseCreative<ResolvedNonLinear>(creative) {
    /**
     * Array of NonLinearTracking elements.
     */
    private val trackingEvents: MutableList<Tracking>

    /**
     * The creative's id, or the NonLinear ad's id if the creative has none.
     */
    private val id2: String?

    /**
     * The creative's API framework, or the NonLinear ad's if the creative has none.
     */
    private val apiFramework2: String?

    /**
     * The pixel width of the Non-linear overlay image or the expanded HTML resource.
     */
    private val width: Int?

    /**
     * The pixel height of the non-linear overlay image or the expanded HTML resource.
     */
    private val height: Int?

    /**
     * The pixel width of the creative display area when fully expanded.
     */
    private val expandedWidth: Int?
    private val expandedHeight: Int?

    /**
     * A flag indicating whether or not the video player is allowed to scale the
     * given NonLinear creative.
     */
    private val scalable: Boolean?

    /**
     * A flag indicating that the NonLinear creative should maintain aspect ratio.
     */
    private val maintainAspectRatio: Boolean?

    /**
     * Suggested duration for how long the ad should display.
     */
    private val minSuggestedDuration: Long

    /**
     * Delivered by a remote server, typically an image or application.
     */
    private val staticResources: List<StaticResource>

    /**
     * URI to a locator for rendering the resource via an inline iFrame.
     */
    private val iFrameResources: List<String>

    /**
     * Resource to be rendered with a standalone file.
     */
    private val htmlResources: List<String>

    /**
     * Valid URI or String meant to be opened in the overlay ad when clicked.
     */
    private val nonLinearClickThrough: String?

    /**
     * URI of an element used to track clicks on an overlay module.
     */
    private val nonLinearClickTrackings: List<String>

    init {
        val nonLinearAds = creative.nonLinearAds
        // Tracking events come from the creative's nonLinearAds container, not from the single
        // nonLinearAd argument, so the container is checked before it is read.
        Validate.checkNotNull(nonLinearAds, "nonLinearAds is required.")
        // Copied into a new mutable list so resolve() can append wrapper trackings without
        // altering the creative's own list.
        trackingEvents = nonLinearAds!!.trackingEvents.toMutableList()
        // The creative's id and apiFramework take precedence; the NonLinear ad's values are used
        // only when the creative's are null.
        id2 = if (id != null) id else nonLinearAd.id
        apiFramework2 = if (apiFramework != null) apiFramework else nonLinearAd.apiFramework
        width = nonLinearAd.width
        height = nonLinearAd.height
        expandedWidth = nonLinearAd.expandedWidth
        expandedHeight = nonLinearAd.expandedHeight
        scalable = nonLinearAd.scalable
        maintainAspectRatio = nonLinearAd.maintainAspectRatio
        minSuggestedDuration = nonLinearAd.minSuggestedDuration
        staticResources = nonLinearAd.staticResources
        iFrameResources = nonLinearAd.iFrameResources
        htmlResources = nonLinearAd.htmlResources
        nonLinearClickThrough = nonLinearAd.nonLinearClickThrough
        nonLinearClickTrackings = nonLinearAd.nonLinearClickTrackings
    }

    /**
     * Built anew on every read, so it includes whatever trackings resolve() has appended so far.
     * emptyList() fills the position after nonLinearClickTrackings; nothing in this class supplies
     * that value.
     */
    override val resolved: ResolvedNonLinear
        get() = ResolvedNonLinearImpl(
            id2, adId, sequence, apiFramework2, universalAdIds, creativeExtensions,
            trackingEvents, nonLinearClickThrough, nonLinearClickTrackings, emptyList(), width, height,
            expandedWidth, expandedHeight, scalable, maintainAspectRatio,
            minSuggestedDuration, staticResources, iFrameResources, htmlResources
        )

    /**
     * Wrapper trackings go after the inline ones. Nothing removes duplicates, so resolving the
     * same wrapper twice adds its trackings twice.
     */
    override fun resolve(resolvedWrapper: WrapperAggregate) {
        trackingEvents.addAll(resolvedWrapper.nonLinearTrackings)
    }
}
