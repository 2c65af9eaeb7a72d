/*
 * Flattens one VAST wrapper into plain fields and lists that AdParseResult merges into its
 * builders. Top-level values are read directly from the wrapper. The init block walks each
 * creative, building its resolved creatives and collecting linear, non-linear and companion
 * tracking and click data.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.raw.Tracking

class WrapperAggregate(wrapper: VastWrapper) {
    // top level attributes
    val followAdditionalWrappers = wrapper.followAdditionalWrappers
    val allowMultipleAds = wrapper.allowMultipleAds
    val fallbackOnNoAd = wrapper.fallbackOnNoAd
    val impressions = wrapper.impressions
    val vastAdTagUri = wrapper.vastAdTagUri
    val adSystem = wrapper.adSystem
    val errors = wrapper.errors
    val viewableImpression = wrapper.viewableImpression
    val adVerifications = wrapper.adVerifications
    val extensions = wrapper.extensions
    val blockedAdCategories = wrapper.blockedAdCategories

    // child level attributes
    val linearTrackings = mutableListOf<Tracking>()
    val clickTrackings = mutableListOf<String>()
    val customClicks = mutableListOf<String>()
    val nonLinearTrackings = mutableListOf<Tracking>()
    /**
     * A set, so a companion click URL repeated across companions is kept once.
     */
    val companionClickTrackings: MutableSet<String> = mutableSetOf()
    /**
     * Overwritten by each linear creative that has video clicks, so the last such creative wins.
     */
    var clickThrough: String? = null
    val mediaFiles:  List<ResolvedCompanionWrapper>

    init {
        // Gathers the built creatives from all of the wrapper's creatives before filtering.
        val creatives = mutableListOf<BaseCreative<*>>()
        wrapper.creatives.forEach {
            creatives.addAll(it.buildResolvedCreatives())
            it.linear?.run {
                linearTrackings.addAll(trackingEvents)
                videoClicks?.run {
                    this@WrapperAggregate.clickTrackings.addAll(this.clickTrackings)
                    this@WrapperAggregate.clickThrough = this.clickThrough
                    this@WrapperAggregate.customClicks.addAll(this.customClicks)
                }
            }
            it.nonLinearAds?.run {
                this@WrapperAggregate.nonLinearTrackings.addAll(this.trackingEvents)
            }
            it.companionAds?.run {
                this.companions?.forEach { companion ->
                    this@WrapperAggregate.companionClickTrackings.addAll(companion.companionClickTrackings)
                }
            }
        }

        // Keeps only the ResolvedCompanionWrapper instances among the built creatives and drops
        // every other kind.
        mediaFiles = creatives.filterIsInstance<ResolvedCompanionWrapper>().toList()
    }
}
