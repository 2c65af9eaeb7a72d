/*
 * Turns an AdInfo into a NativeSimpleAd. It reads the native data, builds GfpNativeAdOptions with
 * the requested theme and autoplay off, and obtains a ResolvedAd. A banner-image style is resolved
 * directly; any other style is resolved through a full NativeNormalAd. It then chooses a media
 * renderer by ad style, tries to build an optional media-extension renderer, and wires everything
 * into a NativeSimpleAdRenderer. A local result value records the premium status reached so far.
 * That value goes into the ad, its background option, and any NativeAdResolveException thrown on
 * failure.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.naver.ads.NasLogger
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.Deferrer
import com.naver.ads.image.decode.LimitedDecoder
import com.naver.ads.util.Validate
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.internal.mediation.ImageRequestFactory
import com.naver.gfpsdk.internal.mediation.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.VideoAdsRequestFactory
import com.naver.gfpsdk.internal.mediation.nda.ImageRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionView
import com.naver.gfpsdk.internal.mediation.nda.MediaRenderer
import com.naver.gfpsdk.internal.mediation.nda.NdaUtils
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple.NativeSimpleTemplate
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple.NativeSimpleTemplateRenderer
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd
import com.naver.gfpsdk.internal.mediation.nda.slots.SlotsRenderer
import com.naver.gfpsdk.internal.mediation.nda.slots.SmartChannelSlotsView
import com.naver.gfpsdk.internal.services.adcall.AdInfo
import com.naver.gfpsdk.internal.services.adcall.AdStyleSlotsType
import com.naver.gfpsdk.internal.services.adcall.AdStyleType
import com.naver.gfpsdk.internal.services.adcall.AutoPlayConfig
import com.naver.gfpsdk.internal.services.adcall.NativeAsset
import com.naver.gfpsdk.internal.services.adcall.NativeData
import com.naver.gfpsdk.mediation.NativeAdResolveResult
import java.util.concurrent.Callable

internal class NativeSimpleAd(
    resolvedAd: ResolvedAd, resolveResult: NativeAdResolveResult, expireTimeMillis: Long,
    mediaAltText: String?, renderer: NativeSimpleAdRenderer
) : NativeAd<NativeSimpleAdRenderingOptions>(resolvedAd, resolveResult, expireTimeMillis, mediaAltText, renderer) {

    companion object {
        private const val LOG_TAG = "NativeSimpleAd"

        /**
         * One image request factory, held in the companion and shared by every banner-image
         * resolve.
         */
        private val NS_IMAGE_REQUEST_FACTORY = ImageRequestFactory(
            densityFactor = 2.0,
            decoderFactory = LimitedDecoder.Factory()
        )

        internal fun resolve(
            context: Context, adInfo: AdInfo, nativeSimpleAdOptions: GfpNativeSimpleAdOptions,
            autoPlayConfig: AutoPlayConfig, videoAdCommonParam: VideoAdCommonParam
        ): Deferred<NativeSimpleAd> {
            // Wrapping the work in Deferrer.callInBackground lets the caller get a Deferred
            // instead of blocking on image and video resolution.
            return Deferrer.callInBackground(
                NativeAdResolveCallable(nativeSimpleAdOptions, adInfo, context, autoPlayConfig, videoAdCommonParam) as Callable<NativeSimpleAd>
            )
        }

        /**
         * Synchronous resolve. It blocks while awaiting deferred results in getResolvedAd, so it
         * belongs off the main thread.
         */
        fun resolve(
            nativeSimpleAdOptions: GfpNativeSimpleAdOptions, adInfo: AdInfo, context: Context,
            autoPlayConfig: AutoPlayConfig, videoAdCommonParam: VideoAdCommonParam
        ): NativeSimpleAd {
            // This value stays NOT_PREMIUM unless the media-extension step runs. A failure there
            // makes it PREMIUM_BUT_FAILED; a non-null renderer makes it PREMIUM.
            var result =  NativeAdResolveResult.NOT_PREMIUM

            return try {
                val theme = NdaUtils.getTheme(nativeSimpleAdOptions)
                val nativeData = with(NativeAd) { adInfo.getNativeData() }

                val nativeNormalAdOptions =
                    GfpNativeAdOptions.Builder().apply {
                        this.theme = theme
                        // The inner normal-ad options always turn autoplay off, whatever autoplay
                        // setting the caller uses.
                        autoPlayEnabled = false
                    }.build()

                val (resolvedAd, nativeNormalAd) = getResolvedAd(
                    context, adInfo, autoPlayConfig, videoAdCommonParam, nativeData, nativeNormalAdOptions
                )

                // getMediaRenderer needs nativeNormalAd only in its template branch, and
                // getResolvedAd leaves it null only for BANNER_IMAGE, which takes a different
                // branch.
                val mediaRenderer = getMediaRenderer(adInfo, resolvedAd, nativeNormalAd, nativeNormalAdOptions)

                // runCatching keeps a media-extension failure from aborting the whole resolve. The
                // failure is logged, result is marked PREMIUM_BUT_FAILED, and the ad is still
                // built without an extension.
                val mediaExtensionRenderer = runCatching {
                    getMediaExtensionRenderer(nativeData.media?.ext, videoAdCommonParam)
                }.onFailure {
                    NasLogger.warn(LOG_TAG, it.message ?: "Failed to resolve MediaExtensionAd.")
                    result = NativeAdResolveResult.PREMIUM_BUT_FAILED
                }.getOrNull()

                // The renderer is non-null only when the extension has assets and creation
                // succeeded.
                if (mediaExtensionRenderer != null) {
                    result = NativeAdResolveResult.PREMIUM
                }

                // The receiver here is the companion object. AdChoices data is fetched only when
                // the media renderer is not a template renderer; otherwise it is null.
                val adChoicesData = takeIf {
                    (mediaRenderer !is NativeSimpleTemplateRenderer)
                }?.let { with(NativeAd) { adInfo.getAdChoicesData(context) } }

                // By this point result holds its final value, so the ad and its background option
                // see the same premium status.
                NativeSimpleAd(
                    resolvedAd = resolvedAd,
                    resolveResult = result,
                    expireTimeMillis = adInfo.expireTimeMillis,
                    mediaAltText = with(NativeAd) { nativeData.getMediaAltText() },
                    renderer = NativeSimpleAdRenderer(
                        resolvedAd = resolvedAd,
                        adChoicesData = adChoicesData,
                        theme = theme,
                        mediaRenderer = mediaRenderer,
                        mediaExtensionRenderer = mediaExtensionRenderer,
                        backgroundOption = NativeSimpleBackgroundOption(
                            ext = nativeData.ext,
                            theme = theme,
                            resolveResult = result
                        )
                    )
                )

            } catch (e: Exception) {
                // Any failure is rethrown with the status reached so far. For example, a failure
                // in getResolvedAd or getMediaRenderer carries NOT_PREMIUM, because the
                // media-extension step has not run yet.
                throw NativeAdResolveException(result, e)
            }
        }

        @VisibleForTesting
        @WorkerThread
        internal fun getResolvedAd(
            context: Context,
            adInfo: AdInfo,
            autoPlayConfig: AutoPlayConfig,
            videoAdCommonParam: VideoAdCommonParam,
            nativeData: NativeData,
            nativeAdOptions: GfpNativeAdOptions
        ): Pair<ResolvedAd, NativeNormalAd?> {
            val adStyleType = with(NativeAd) { adInfo.getAdStyleType() }

            var nativeNormalAd: NativeNormalAd? = null

            val resolvedAd = if (adStyleType == AdStyleType.BANNER_IMAGE) {
                with(NativeAd) {
                    // A banner image is resolved straight from the native data, using the shared
                    // image factory and a fresh video request factory, and the result is awaited
                    // in place.
                    nativeData.resolveAdForNativeSimpleAd(
                        NS_IMAGE_REQUEST_FACTORY,
                        VideoAdsRequestFactory(true, true, videoAdCommonParam)
                    )
                }.let { Deferrer.await(it) }
            } else {
                // Any other style resolves a complete NativeNormalAd with the autoplay-off
                // options. Its resolvedAd is then reused, so the same ad backs both objects.
                nativeNormalAd = NativeNormalAd.resolve(
                    context,
                    adInfo,
                    nativeAdOptions,
                    autoPlayConfig,
                    videoAdCommonParam
                ).let { Deferrer.await(it) }
                nativeNormalAd?.resolvedAd
            }

            // This check lets the ad be returned as non-null. A missing ad surfaces as an
            // exception, which resolve wraps.
            Validate.checkNotNull(resolvedAd)

            return resolvedAd to nativeNormalAd
        }

        @VisibleForTesting
        @WorkerThread
        internal fun getMediaRenderer(
            adInfo: AdInfo,
            resolvedAd: ResolvedAd,
            nativeNormalAd: NativeNormalAd?,
            nativeAdOptions: GfpNativeAdOptions
        ): MediaRenderer {
            val adStyleType = with(NativeAd) { adInfo.getAdStyleType() }
            val adStyleSlots = with(NativeAd) { adInfo.getAdStyleSlots() }
            // The slots type is looked up by key alone; a null visual id is passed.
            val adStyleSlotsType = AdStyleSlotsType.findByKeyAndVisualId(adStyleSlots?.type, null)

            // The branches are checked in order, so a BANNER_IMAGE style uses the image renderer
            // even if slots are also present.
            return when {
                adStyleType == AdStyleType.BANNER_IMAGE -> {
                    val imageViewFactory = NativeSimpleImageView.Factory()
                    ImageRenderer(resolvedAd, imageViewFactory)
                }
                adStyleSlotsType == AdStyleSlotsType.SLIDE_HORIZONTAL_1 -> {
                    val slotsViewFactory = SmartChannelSlotsView.Factory()
                    SlotsRenderer(resolvedAd, nativeAdOptions, adStyleSlotsType, slotsViewFactory)
                }
                else -> {
                    val key = with(NativeAd) { adInfo.getAdStyleVisual() }?.key
                    val nativeSimpleTemplate = NativeSimpleTemplate.parse(key)
                    // Both checks fail the resolve when the visual key does not parse to a
                    // template, or when no NativeNormalAd is available to back the template
                    // renderer.
                    Validate.checkNotNull(nativeSimpleTemplate, "Invalid visual key: $key")
                    Validate.checkNotNull(nativeNormalAd, "Can't initiate NativeSimpleTemplateRenderer due to nullable NativeAd")
                    NativeSimpleTemplateRenderer(resolvedAd, nativeSimpleTemplate, nativeAdOptions, nativeNormalAd)
                }
            }
        }

        @VisibleForTesting
        @WorkerThread
        internal fun getMediaExtensionRenderer(
            mediaExtension: NativeAsset.MediaExt?, videoAdCommonParam: VideoAdCommonParam
        ): MediaExtensionRenderer<out MediaExtensionView>? = when {
            (mediaExtension == null || mediaExtension.assets.isEmpty()) -> null

            else -> {
                // Exceptions from create propagate to the caller; resolve catches them through
                // runCatching.
                MediaExtensionRenderer.create(
                    mediaExtension = mediaExtension, videoAdCommonParam = videoAdCommonParam
                )
            }
        }
    }
}
