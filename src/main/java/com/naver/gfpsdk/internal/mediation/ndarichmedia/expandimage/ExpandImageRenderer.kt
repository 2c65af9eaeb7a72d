/*
 * Renders the expand image ad on top of the shared expandable rich media renderer. Factory builds
 * one renderer per ResolvedAd, and that renderer reads its ExpandImageData at construction. After
 * the base class renders, onRendered pushes the images and CTA text into the view, and a
 * "startExpand" custom event fires the optional expand trackers. RequiredAssetsProvider declares
 * the same keys that ExpandImageData reads, so the two must change together.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandimage

import android.content.Context
import com.naver.gfpsdk.internal.SimpleEventReporter
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionImageRequestFactory
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionVideoAdsRequestFactory
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd
import com.naver.gfpsdk.internal.mediation.ndarichmedia.ExpandableRichMediaRenderer

/**
 * Renders expand image ads.
 */
internal class ExpandImageRenderer(
    resolvedAd: ResolvedAd,
) : ExpandableRichMediaRenderer<ExpandImageView>(resolvedAd) {
    /**
     * This is a property initializer, so a renderer cannot be constructed unless every required
     * asset in ExpandImageData resolves.
     */
    private val expandImageData = ExpandImageData(resolvedAd)

    override fun getMediaExtensionViewFactory(): MediaExtensionRenderer.MediaExtensionViewFactory<ExpandImageView> =
        ExpandImageView.ExpandImageViewFactory()

    override val unobserveAfterInitialAction: Boolean
        get() = true

    /**
     * Only "startExpand" is handled, and any other event string is ignored. If the ad has no
     * expand tracking resource, nothing fires.
     */
    override fun onCustomEvent(context: Context, event: String) {
        when (event) {
            "startExpand" -> {
                expandImageData.expandTrackingResource?.let {
                    SimpleEventReporter.fireTrackers(it.trackers)
                }
            }
        }
    }

    override fun onRendered(mediaExtensionView: ExpandImageView) {
        // The base rendering runs first, and only then are this ad's images and label set on the
        // view.
        super.onRendered(mediaExtensionView)
        with(mediaExtensionView) {
            setExpandImage(expandImageData.expandImageResource)
            setPremiumImage(expandImageData.premiumImageResource)
            setCtaText(expandImageData.ctaLabelResource)
        }
    }

    class Factory : MediaExtensionRenderer.Factory<ExpandImageView> {
        override fun create(resolvedAd: ResolvedAd): MediaExtensionRenderer<ExpandImageView> {
            return ExpandImageRenderer(resolvedAd)
        }
    }

    class RequiredAssetsProvider : MediaExtensionRenderer.RequiredAssetsProvider {
        /**
         * These image keys and the CTA label key must match the keys ExpandImageData requires;
         * this ad declares no video keys and no properties.
         */
        override val requiredImageKeys: Set<String> = setOf(
            ExpandImageData.IMAGE_PREMIUM_KEY,
            ExpandImageData.IMAGE_EXPAND_KEY,
        )
        override val requiredVideoKeys: Set<String> = emptySet()
        override val requiredLabelKeys: Set<String> = setOf(ExpandImageData.LABEL_CTA_KEY)
        override val requiredProperties: Set<String> = emptySet()
        /**
         * Each image key maps to a one-element list holding the single shared factory from the
         * ExpandImageData companion, so every renderer uses the same instances.
         */
        override val imageRequestFactoryMap: Map<String, List<MediaExtensionImageRequestFactory>> = mapOf(
            ExpandImageData.IMAGE_PREMIUM_KEY to listOf(ExpandImageData.premiumImageRequestFactory),
            ExpandImageData.IMAGE_EXPAND_KEY to listOf(ExpandImageData.expandImageRequestFactory),
        )
        override val videoAdsRequestFactoryMap: Map<String, MediaExtensionVideoAdsRequestFactory> = emptyMap()
    }
}
