/*
 * Accumulates one VAST ad's data as its wrapper chain is unwound, ending in either a resolved ad
 * or a load failure. A ResolvedAdBuilder starts from an ad that must carry an InLine, and an
 * ErrorAdBuilder starts from a wrapper plus a load error. Each merge call takes a VastAd that must
 * carry a Wrapper, flattens it through WrapperAggregate, and folds that data into the builder.
 * toResult wraps the builder in the matching AdResolution.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.Validate
import com.naver.ads.video.VideoAdLoadError
import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.raw.AdType
import com.naver.ads.video.vast.raw.Advertiser
import com.naver.ads.video.vast.raw.Category
import com.naver.ads.video.vast.raw.ViewableImpression

sealed class AdParseResult {
    internal abstract fun toResult(): AdResolution
    internal abstract fun merge(ad: VastAd)

    class ResolvedAdBuilder(ad: VastAd) : AdParseResult() {
        // An ad without an InLine is rejected here, and every field below is read from this node.
        private val inLine = Validate.checkNotNull(ad.inLine, "InLine is required parameter.")

        val adId = ad.id
        // Mutable because each merge replaces it with the merged wrapper's sequence, even when
        // that is null.
        var sequence: Int? = ad.sequence // ad sequence

        val adType: AdType = ad.adType
        val adServingId: String? = inLine.adServingId
        val categories: List<Category> = inLine.categories.toMutableList()
        val expires: Int? = inLine.expires
        // Stays null until the InLine or a merged wrapper supplies a value.
        var viewableImpression: ViewableImpressionImpl? = inLine.viewableImpression
        val adSystem: AdSystemImpl? = inLine.adSystem
        val adTitle: String? = inLine.adTitle
        val description: String? = inLine.description
        val advertiser: Advertiser? = inLine.advertiser
        val pricing: VastPricing? = inLine.pricing
        val survey: String? = inLine.survey
        // toMutableList copies the InLine's lists, so wrapper data can be appended here without
        // changing them.
        val errors: MutableList<String> = inLine.errors.toMutableList()
        val impressions: MutableList<String> = inLine.impressions.toMutableList()
        // Starts with the creatives built from the InLine, then gains companion wrappers on each
        // merge, and every entry is resolved against each wrapper merged later.
        val wrapperCreatives: MutableList<BaseCreative<out ResolvedCreative>> = mutableListOf()
        val extensions: MutableList<XmlElement> = inLine.extensions.toMutableList()
        val adVerifications: MutableList<VastVerification> = inLine.adVerifications.toMutableList()

        // Defaults apply only until the first merge, which overwrites all three, so the last
        // merged wrapper wins.
        var followAdditionalWrappers = true
        var allowMultipleAds: Boolean = false
        var fallbackOnNoAd: Boolean? = null
        val blockedAdCategories: MutableSet<String> = mutableSetOf()

        init {
            inLine.creatives.forEach {
                wrapperCreatives.addAll(it.buildResolvedCreatives())
            }
        }

        override fun toResult(): AdResolution {
            return AdResolution.ResolvedAdData(this)
        }

        // Combines viewable, notViewable and viewUndetermined pairwise with +, with the argument's
        // value on the left and the receiver's value on the right.
        fun ViewableImpression.mergeViewability(viewableImpression: ViewableImpression): ViewableImpressionImpl {
            val viewable = viewableImpression.viewable + this.viewable
            val notViewable = viewableImpression.notViewable + this.notViewable
            val viewUndetermined = viewableImpression.viewUndetermined + this.viewUndetermined
            return ViewableImpressionImpl(viewable, notViewable, viewUndetermined)
        }

        override fun merge(ad: VastAd) {
            val node = Validate.checkNotNull(ad.wrapper, "Wrapper is required parameter.")
            val wrapperAggregate = WrapperAggregate(node)

            sequence = ad.sequence
            errors.addAll(wrapperAggregate.errors)
            impressions.addAll(wrapperAggregate.impressions)
            extensions.addAll(wrapperAggregate.extensions)
            // If the wrapper has none, the current value is kept; if the builder has none, the
            // wrapper's is taken; if both exist, they are combined with the wrapper's entries
            // first.
            viewableImpression = wrapperAggregate.viewableImpression?.let {
                this.viewableImpression?.mergeViewability(it) ?: it
            } ?: this.viewableImpression
            followAdditionalWrappers = wrapperAggregate.followAdditionalWrappers
            allowMultipleAds = wrapperAggregate.allowMultipleAds
            fallbackOnNoAd = wrapperAggregate.fallbackOnNoAd
            // These are appended before the resolve pass, so they are resolved against the same
            // wrapper that supplied them.
            wrapperCreatives.addAll(wrapperAggregate.mediaFiles)
            wrapperCreatives.forEach { it.resolve(wrapperAggregate) }
            adVerifications.addAll(wrapperAggregate.adVerifications)
            blockedAdCategories.addAll(wrapperAggregate.blockedAdCategories)
        }
    }

    class ErrorAdBuilder(wrapper: VastWrapper, val error: VideoAdLoadError) : AdParseResult() {
        val errors: MutableList<String> = wrapper.errors.toMutableList()
        val extensions: MutableList<XmlElement> = wrapper.extensions.toMutableList()

        override fun toResult(): AdResolution {
            return AdResolution.AdLoadFailure(this)
        }

        /**
         * A failed ad gathers only the wrapper's errors and extensions and ignores the rest.
         */
        override fun merge(ad: VastAd) {
            val node = Validate.checkNotNull(ad.wrapper, "Wrapper is required parameter.")
            val wrapperAggregate = WrapperAggregate(node)
            errors.addAll(wrapperAggregate.errors)
            extensions.addAll(wrapperAggregate.extensions)
        }
    }
}
