/*
 * Builds a non-premium native ad from an ad call response. It checks the ad style, turns any slots
 * data into per-slot template ads, and waits on the native data to resolve its assets. It then
 * picks a media renderer and wraps everything in a NativeNormalAd with a NativeNormalAdRenderer.
 * The AdInfo overload that returns NativeNormalAd does this work on the calling thread and awaits
 * the native data's Deferred. The Context-first overload instead returns a Deferred built from a
 * NativeAdResolveCallable. A third overload builds an ad from an already resolved template ad,
 * using only an image renderer and no AdChoices data.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.Deferrer
import com.naver.ads.util.Validate
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.internal.GfpNativeVideoOptions
import com.naver.gfpsdk.internal.mediation.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.VideoAdsRequestFactory
import com.naver.gfpsdk.internal.mediation.nda.ImageRenderer
import com.naver.gfpsdk.internal.mediation.nda.MediaRenderer
import com.naver.gfpsdk.internal.mediation.nda.NdaUtils
import com.naver.gfpsdk.internal.mediation.nda.OutStreamVideoRenderer
import com.naver.gfpsdk.internal.mediation.nda.VerticalTwoPartMediaRenderer
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAdForTemplate
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAdForTemplateImpl
import com.naver.gfpsdk.internal.mediation.nda.slots.SlotsRenderer
import com.naver.gfpsdk.internal.services.adcall.AdInfo
import com.naver.gfpsdk.internal.services.adcall.AdStyleSlotsType
import com.naver.gfpsdk.internal.services.adcall.AdStyleType
import com.naver.gfpsdk.internal.services.adcall.AutoPlayConfig
import com.naver.gfpsdk.internal.services.adcall.Orientation
import com.naver.gfpsdk.internal.services.adcall.Style
import com.naver.gfpsdk.mediation.NativeAdResolveResult
import com.naver.gfpsdk.mediation.nda.R
import java.util.concurrent.Callable

/**
 * @suppress
 */
class NativeNormalAd(
    resolvedAd: ResolvedAd,
    resolveResult: NativeAdResolveResult,
    expireTimeMillis: Long,
    mediaAltText: String?,
    val iconAltText: String?,
    override val renderer: NativeNormalAdRenderer,
    val styleInNativeData: Style?
) : NativeAd<NativeNormalAdRenderingOptions>(resolvedAd, resolveResult, expireTimeMillis, mediaAltText, renderer) {

    companion object {
        private const val LOG_TAG = "NativeNormalAd"
        @JvmStatic
        internal fun resolve(
            context: Context,
            adInfo: AdInfo,
            nativeAdOptions: GfpNativeAdOptions,
            autoPlayConfig: AutoPlayConfig,
            videoAdCommonParam: VideoAdCommonParam
        ): Deferred<NativeNormalAd> {
            return Deferrer.b(
                NativeAdResolveCallable(adInfo, videoAdCommonParam, nativeAdOptions, autoPlayConfig, context) as Callable<NativeNormalAd>
            )
        }

        /**
         * The resolution that NativeAdResolveCallable runs inside the Deferrer.b block above.
         */
        @JvmStatic
        fun resolve(
            adInfo: AdInfo,
            videoAdCommonParam: VideoAdCommonParam,
            nativeAdOptions: GfpNativeAdOptions,
            autoPlayConfig: AutoPlayConfig,
            context: Context
        ): NativeNormalAd {
            val adStyleType = adInfo.getAdStyleType()

            // Only BANNER_NATIVE and FEED_NATIVE pass. Any other style, including a null one,
            // fails the state check with a message naming the style.
            Validate.checkState(
                AdStyleType.BANNER_NATIVE == adStyleType || AdStyleType.FEED_NATIVE == adStyleType,
                "Not supported ad style type. ${adStyleType}."
            )
            val adStyleSlots = adInfo.getAdStyleSlots()

            // Filled only inside the slots branch below. It stays empty when the response has no
            // slots type, and a copy of it is handed to the native data.
            val resolvedAdsForTemplate = mutableListOf<ResolvedAdForTemplateImpl>()
            // adStyleSlotsType is null when there is no slots object or it has no type. Otherwise
            // it is the validated slots type, and a lookup or validation failure ends the whole
            // resolve with a NativeAdResolveException.
            val adStyleSlotsType = adStyleSlots?.type?.let { type ->
                var foundSlotsType: AdStyleSlotsType? = null
                // A missing slots type fails with NullPointerException, a failed check with IllegalStateException.
                val slotsType = try {
                    foundSlotsType = AdStyleSlotsType.findByKeyAndVisualId(type, adInfo.adStyle?.id)
                    Validate.checkNotNull(foundSlotsType)
                    // foundSlotsType is assigned before this check so the
                    // GFP_INVALID_SLOTS_RESPONSE message can name it when the validator rejects
                    // adInfo.slots.
                    Validate.checkState(foundSlotsType.slotsValidator.invoke(adInfo.slots), "Failed check.")
                    foundSlotsType
                } catch (e: NullPointerException) {
                    throw NativeAdResolveException(
                        "GFP_NOT_SUPPORTED_SLOTS_TYPE",
                        "Not supported slots type. $type"
                    )
                } catch (e: IllegalStateException) {
                    throw NativeAdResolveException(
                        "GFP_INVALID_SLOTS_RESPONSE",
                        "Invalid slots response for $foundSlotsType."
                    )
                }
                // Each normalized raw ad becomes a template ad that knows its index and the total
                // count. For example, three raw ads yield templates at indices 0, 1 and 2, each
                // with size 3, all sharing the same theme and slots type.
                val rawAds = slotsType.slotsNormalizer.invoke(adInfo.slots)
                val size = rawAds.size
                resolvedAdsForTemplate.addAll(
                    rawAds.mapIndexed { index, rawAd ->
                        rawAd.getResolvedAdTemplate(
                            index,
                            size,
                            NdaUtils.getTheme(nativeAdOptions),
                            slotsType
                        )
                    }
                )
                slotsType
            }

            // The last flag is true unless the media is explicitly marked unclickable. A null
            // nativeData, media or unclickable value all leave it true.
            val inStreamAdsRequestFactory = VideoAdsRequestFactory(
                true,
                true,
                videoAdCommonParam,
                adInfo.nativeData?.media?.unclickable != true
            )
            val nativeData = adInfo.getNativeData()

            // Resolves the native data with the default image request factory, the in-stream video
            // factory, the slots type and the template ads, then waits for the result. A null
            // result fails checkNotNull.
            val resolvedAd = Deferrer.await(
                nativeData.resolveAdForNativeNormalAd(
                    nativeAdOptions,
                    DEFAULT_IMAGE_REQUEST_FACTORY,
                    inStreamAdsRequestFactory,
                    adStyleSlotsType,
                    resolvedAdsForTemplate.toList()
                )
            ).also { Validate.checkNotNull(it) }

            // A missing media renderer is tolerated only when auto play is disabled. With auto
            // play enabled, the resolve fails instead of producing an ad without media.
            val mediaRenderer = getMediaRenderer(
                adStyleSlotsType,
                resolvedAd,
                nativeAdOptions,
                adInfo,
                autoPlayConfig
            ) ?: if (nativeAdOptions.autoPlayEnabled) {
                throw IllegalStateException("MediaRenderer is required.")
            } else {
                null
            }

            // The icon alt text falls back to the localized native image ad description when the
            // native data's value is null or blank.
            return NativeNormalAd(
                resolvedAd,
                NativeAdResolveResult.NOT_PREMIUM,
                adInfo.expireTimeMillis,
                nativeData.getMediaAltText(),
                nativeData.getIconAltText()
                    ?.takeIf { it.isNotBlank() }
                    ?: context.resources.getString(R.string.gfp__ad__native_image_ad_desc),
                NativeNormalAdRenderer(
                    resolvedAd,
                    adInfo.getAdChoicesData(context),
                    NdaUtils.getTheme(nativeAdOptions),
                    mediaRenderer,
                    null
                ),
                nativeData.ext?.style
            )
        }


        /**
         * Chooses the renderer by slots layout. A horizontal-line orientation gets the two-part
         * renderer, any other slots type gets SlotsRenderer, and no slots type tries an out-stream
         * video renderer and then an image renderer. Every construction failure is caught, logged
         * and turned into null or the next fallback, so renderer construction never makes this
         * method throw.
         */
        private fun getMediaRenderer(
            adStyleSlotsType: AdStyleSlotsType?,
            resolvedAd: ResolvedAd,
            nativeAdOptions: GfpNativeAdOptions,
            adInfo: AdInfo,
            autoPlayConfig: AutoPlayConfig
        ): MediaRenderer? {
            return when {
                // Checked first because a horizontal-line slots type is also non-null and would
                // otherwise fall into the SlotsRenderer branch.
                adStyleSlotsType?.renderingOptions?.orientation == Orientation.HORIZONTAL_LINE -> {
                    try {
                        VerticalTwoPartMediaRenderer(
                            adInfo,
                            resolvedAd,
                            nativeAdOptions,
                            autoPlayConfig,
                            adStyleSlotsType
                        )
                    } catch (t: Throwable) {
                        NasLogger.warn(
                            LOG_TAG,
                            "Failed to create VerticalTwoPartMediaRenderer(${t.message})"
                        )
                        null
                    }
                }
                adStyleSlotsType != null -> {
                    try {
                        SlotsRenderer(resolvedAd, nativeAdOptions, adStyleSlotsType)
                    } catch (t: Throwable) {
                        NasLogger.warn(LOG_TAG, "Failed to create SlotsRenderer(${t.message})")
                        null
                    }
                }
                else -> {
                    try {
                        OutStreamVideoRenderer(
                            resolvedAd,
                            getGfpNativeVideoOptions(adInfo, nativeAdOptions),
                            autoPlayConfig
                        )
                    } catch (t: Throwable) {
                        NasLogger.warn(LOG_TAG, "Failed to create OutStreamVideoRenderer(${t.message})")
                        // Reached only when OutStreamVideoRenderer construction throws. A second
                        // failure here leaves the ad without a media renderer.
                        try {
                            ImageRenderer(resolvedAd, NativeNormalImageView.Factory())
                        } catch (t: Throwable) {
                            NasLogger.warn(LOG_TAG, "Failed to create ImageRenderer(${t.message})")
                            null
                        }
                    }
                }
            }
        }

        @VisibleForTesting
        internal fun getGfpNativeVideoOptions(
            adInfo: AdInfo,
            nativeAdOptions: GfpNativeAdOptions
        ): GfpNativeVideoOptions {
            // Mutates the caller's video options in place. When QoE tracking info is present, it
            // receives this ad's creative id, and the same options object is returned.
            return nativeAdOptions.videoOptions.also {
                it.qoeTrackingInfo?.creativeId = adInfo.creativeId
            }
        }

        @JvmStatic
        internal fun resolve(
            resolvedAdForTemplate: ResolvedAdForTemplate,
            nativeAdOptions: GfpNativeAdOptions
        ): NativeNormalAd {
            // Alt texts come from the template's main_image and icon resources. Either is null
            // when its lookup returns null.
            val mediaAltText = resolvedAdForTemplate.getResolvedImageResource("main_image")?.altText
            val iconAltText = resolvedAdForTemplate.getResolvedImageResource("icon")?.altText
            val mediaRenderer = ImageRenderer(resolvedAdForTemplate, NativeNormalImageView.Factory())

            // Template ads get -1 as the expiry, no AdChoices data and no native style.
            return NativeNormalAd(
                resolvedAdForTemplate,
                NativeAdResolveResult.NOT_PREMIUM,
                -1L,
                mediaAltText,
                iconAltText,
                NativeNormalAdRenderer(
                    resolvedAdForTemplate,
                    null,
                    NdaUtils.getTheme(nativeAdOptions),
                    mediaRenderer,
                    null,
                ),
                null
            )
        }
    }
}
