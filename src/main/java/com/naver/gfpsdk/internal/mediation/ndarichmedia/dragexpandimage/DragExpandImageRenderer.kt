/*
 * Renders a drag-expand image ad: it builds DragExpandImageData from the ResolvedAd and hands
 * those assets to a DragExpandImageView once the view is rendered. The nested
 * RequiredAssetsProvider declares the label key, the image keys and the image request factories
 * the ad needs, and Factory creates one renderer per ResolvedAd. Custom events named "startExpand"
 * and "startClose" fire the expand or collapse trackers.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.dragexpandimage

import android.content.Context
import com.naver.gfpsdk.internal.SimpleEventReporter
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionVideoAdsRequestFactory
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd
import com.naver.gfpsdk.internal.mediation.ndarichmedia.ExpandableRichMediaRenderer

class DragExpandImageRenderer(resolvedAd: ResolvedAd) :
    ExpandableRichMediaRenderer<DragExpandImageView>(resolvedAd) {

    override val unobserveAfterInitialAction: Boolean = true

    override fun getMediaExtensionViewFactory(): MediaExtensionRenderer.MediaExtensionViewFactory<DragExpandImageView> =
        DragExpandImageView.DragExpandImageViewFactory()

    /**
     * This is built when the renderer is constructed, so the required-asset checks run during
     * Factory.create rather than at render time.
     */
    private val dragExpandImageData = DragExpandImageData(resolvedAd)

    class RequiredAssetsProvider : MediaExtensionRenderer.RequiredAssetsProvider {
        override val requiredLabelKeys = setOf(DragExpandImageData.LABEL_CTA_KEY)
        // Lists the image keys that DragExpandImageData checks, except blendedTarget, which
        // imageRequestFactoryMap produces from the target entry.
        override val requiredImageKeys = setOf(
            DragExpandImageData.IMAGE_TARGET_KEY,
            DragExpandImageData.IMAGE_FLOATING_KEY,
            DragExpandImageData.IMAGE_COMBINATION_KEY,
            DragExpandImageData.IMAGE_TEXT_KEY,
            DragExpandImageData.IMAGE_EXPAND_KEY,
        )
        override val requiredVideoKeys: Set<String> = emptySet()
        override val requiredProperties: Set<String> = emptySet()
        // The target key maps to two factories, so that one entry yields both the plain target
        // image and the blended target image.
        override val imageRequestFactoryMap = mapOf(
            DragExpandImageData.IMAGE_TARGET_KEY to listOf(
                DragExpandImageData.targetImageRequestFactory,
                DragExpandImageData.blendedTargetImageRequestFactory,
            ),
            DragExpandImageData.IMAGE_FLOATING_KEY to listOf(DragExpandImageData.floatingImageRequestFactory),
            DragExpandImageData.IMAGE_COMBINATION_KEY to listOf(DragExpandImageData.combinationImageRequestFactory),
            DragExpandImageData.IMAGE_TEXT_KEY to listOf(DragExpandImageData.textImageRequestFactory),
            DragExpandImageData.IMAGE_EXPAND_KEY to listOf(DragExpandImageData.expandImageRequestFactory),
        )
        override val videoAdsRequestFactoryMap = emptyMap<String, MediaExtensionVideoAdsRequestFactory>()
    }

    class Factory : MediaExtensionRenderer.Factory<DragExpandImageView> {

        override fun create(resolvedAd: ResolvedAd): MediaExtensionRenderer<DragExpandImageView> =
            DragExpandImageRenderer(resolvedAd)
    }

    override fun onRendered(mediaExtensionView: DragExpandImageView) {
        // The assets are assigned after super.onRendered. The floating image goes through
        // setFloatingImage because it also needs its crop rect.
        super.onRendered(mediaExtensionView)
        with(mediaExtensionView) {
            targetImage = dragExpandImageData.targetImageResource
            blendedTargetImage = dragExpandImageData.blendedTargetImageResource
            combinationTargetImage = dragExpandImageData.combinationImageResource
            textImage = dragExpandImageData.textImageResource
            setFloatingImage(dragExpandImageData.floatingImageResource, dragExpandImageData.floatingImageRect)
            expandImage = dragExpandImageData.expandImageResource
            ctaText = dragExpandImageData.ctaLabelResource //CTA 추가

            // This runs only after the images above are assigned, and only when the initial action
            // has already started while the view is not expanded.
            if (isStartedInitialAction.get() && !isExpanded) {
                setOriginalTargetImage()
            }
        }
    }

    /**
     * Any other event name is ignored, and a null tracking resource fires nothing. "startClose" is
     * the event that CloseClickListener sends.
     */
    override fun onCustomEvent(context: Context, event: String) {
        if (event == "startExpand") {
            dragExpandImageData.expandTrackingResource?.let { expandTrackingResource ->
                SimpleEventReporter.fireTrackers(expandTrackingResource.trackers)
            }
        } else if (event == "startClose") {
            dragExpandImageData.collapseTrackingResource?.let { closeTrackingResource ->
                SimpleEventReporter.fireTrackers(closeTrackingResource.trackers)
            }
        }
    }


}
