/*
 * Connects the count-down ad to the rendering pipeline. A Factory makes one renderer per
 * ResolvedAd, and the renderer supplies CountDownView through its view factory. Once the base
 * rendering is done, the renderer hands the view its CountDownData. RequiredAssetsProvider
 * declares the asset keys this format needs, matching the keys CountDownData reads.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.countdown

import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionImageRequestFactory
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionVideoAdsRequestFactory
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd
import com.naver.gfpsdk.internal.mediation.ndarichmedia.RichMediaRenderer

class CountDownRenderer(resolvedAd: ResolvedAd) :
    RichMediaRenderer<CountDownView>(resolvedAd) {

    /**
     * Built eagerly, so a ResolvedAd missing a required asset makes the renderer constructor throw
     * instead of failing later in onRendered.
     */
    private val countDownData = CountDownData(resolvedAd)
    override val unobserveAfterInitialAction = true

    override fun getMediaExtensionViewFactory(): MediaExtensionRenderer.MediaExtensionViewFactory<CountDownView> {
        return CountDownView.CountDownViewFactory()
    }

    /**
     * The base rendering runs first, and the data is injected afterwards, which also starts the
     * d-day text animation on the view.
     */
    override fun onRendered(mediaExtensionView: CountDownView) {
        // RichMediaRenderer의 기본 렌더링 수행
        super.onRendered(mediaExtensionView)
        
        // CountDownData 주입
        mediaExtensionView.setCountDownData(countDownData)
    }

    class Factory : MediaExtensionRenderer.Factory<CountDownView> {
        override fun create(resolvedAd: ResolvedAd): MediaExtensionRenderer<CountDownView> {
            return CountDownRenderer(resolvedAd)
        }
    }

    /**
     * CountDownRenderer에서 필요한 에셋 정보를 제공한다.
     * 
     * 필요한 이미지 에셋:
     * - before: 카운트다운 중 표시되는 이미지
     * - after: 카운트다운이 종료된 후 표시될 이미지
     * - text: 텍스트 이미지
     * 
     * 필요한 라벨 에셋:
     * - dday: 카운트다운 라벨
     */
    class RequiredAssetsProvider : MediaExtensionRenderer.RequiredAssetsProvider {

        /**
         * The cta label is left out because CountDownData treats it as optional.
         */
        override val requiredLabelKeys: Set<String> = setOf(CountDownData.LABEL_D_DAY_KEY)

        override val requiredImageKeys: Set<String> = setOf(
            CountDownData.IMAGE_BEFORE_KEY,
            CountDownData.IMAGE_AFTER_KEY,
            CountDownData.IMAGE_TEXT_KEY
        )

        override val requiredVideoKeys: Set<String> = emptySet()

        /**
         * Reuses the empty video key set, so no properties are required.
         */
        override val requiredProperties: Set<String> = requiredVideoKeys

        /**
         * Each image key maps to a one-element list holding the shared factory from CountDownData.
         */
        override val imageRequestFactoryMap: Map<String, List<MediaExtensionImageRequestFactory>> = mapOf(
            CountDownData.IMAGE_BEFORE_KEY to listOf(CountDownData.beforeImageRequestFactory),
            CountDownData.IMAGE_AFTER_KEY to listOf(CountDownData.afterImageRequestFactory),
            CountDownData.IMAGE_TEXT_KEY to listOf(CountDownData.textImageRequestFactory)
        )

        override val videoAdsRequestFactoryMap: Map<String, MediaExtensionVideoAdsRequestFactory> = emptyMap()
    }
}
