/*
 * Defines read access to an ad whose assets have been resolved into typed resources keyed by
 * string, and adapts that ad to the public NativeAssetProvider. Each lookup takes a key and
 * returns null when nothing is stored under it. The adapter forwards each call straight to the
 * receiver's label and image lookups on every call, so it reflects the ad's contents at call time
 * rather than a snapshot taken when it was built.
 */
package com.naver.gfpsdk.internal.mediation.nda.raw

import com.naver.ads.image.ImageRequest
import com.naver.ads.video.VideoAdsRequest
import com.naver.gfpsdk.AdStyleOption
import com.naver.gfpsdk.Image
import com.naver.gfpsdk.LabelOption
import com.naver.gfpsdk.internal.services.adcall.AdStyleSlotsType
import com.naver.gfpsdk.internal.services.adcall.NativeAsset
import com.naver.gfpsdk.mediation.NativeAssetProvider

interface ResolvedAd {
    val mediaType: NativeAsset.MediaType?

    val slotsType: AdStyleSlotsType?

    val slots: List<ResolvedAdForTemplate>

    /**
     * The same key can name different resources in different lookups, because ResolvedAdImpl keeps
     * a separate map for each kind.
     */
    fun getResolvedLabelResource(key: String): LabelResource?

    fun getResolvedImageResource(key: String): ImageResource?

    fun getResolvedVideoResource(key: String): VideoResource?

    fun getResolvedMarkupResource(key: String): MarkupResource?

    fun getResolvedPropertyResource(key: String): PropertyResource?

    fun getResolvedTrackingResource(key: String): TrackingResource?

    fun getImageRequest(key: String): ImageRequest?

    fun getVideoAdsRequest(key: String): VideoAdsRequest?

    fun getLinkableResource(key: String): LinkableResource?

    companion object {
        // @JvmStatic lets Java call this extension as a static method that takes the ad as its
        // argument.
        @JvmStatic
        fun ResolvedAd.toNativeAssetProvider(): NativeAssetProvider {
            // The anonymous provider keeps a reference to the receiver and reads from it on every
            // call; nothing is copied or cached here.
            return object : NativeAssetProvider {
                /**
                 * These three helpers turn a missing resource into null through safe calls, so no
                 * getter fails on an absent key.
                 */
                private fun getLabelOptionOfLabelResource(key: String): LabelOption? {
                    // The this@toNativeAssetProvider label is required because a plain this inside
                    // the object refers to the provider, not the ad.
                    return this@toNativeAssetProvider.getResolvedLabelResource(key)?.labelOption
                }

                private fun getTextOfLabelResource(key: String): String? {
                    return this@toNativeAssetProvider.getResolvedLabelResource(key)?.text
                }

                private fun getImageOfImageResource(key: String): Image? {
                    return this@toNativeAssetProvider.getResolvedImageResource(key)?.image
                }

                /**
                 * The plain and WithOption getters for one field read the same label resource:
                 * "advertiser" gives its text here and its LabelOption in the next getter.
                 */
                override fun getAdvertiserName(): String? {
                    return getTextOfLabelResource("advertiser")
                }

                override fun getAdvertiserNameWithOption(): LabelOption? {
                    return getLabelOptionOfLabelResource("advertiser")
                }

                override fun getSocialContext(): String? {
                    return getTextOfLabelResource("social_context")
                }

                override fun getSocialContextWithOption(): LabelOption? {
                    return getLabelOptionOfLabelResource("social_context")
                }

                override fun getNotice(): String? {
                    return getTextOfLabelResource("notice")
                }

                override fun getNoticeWithOption(): LabelOption? {
                    return getLabelOptionOfLabelResource("notice")
                }

                override fun getTitle(): String? {
                    return getTextOfLabelResource("title")
                }

                override fun getTitleWithOption(): LabelOption? {
                    return getLabelOptionOfLabelResource("title")
                }

                override fun getBody(): String? {
                    return getTextOfLabelResource("body")
                }

                override fun getBodyWithOption(): LabelOption? {
                    return getLabelOptionOfLabelResource("body")
                }

                override fun getCallToAction(): String? {
                    return getTextOfLabelResource("call_to_action")
                }

                override fun getCallToActionWithOption(): LabelOption? {
                    return getLabelOptionOfLabelResource("call_to_action")
                }

                /**
                 * The icon and main image come from the image lookup under "icon" and
                 * "main_image"; unlike the labels, they have no option variant.
                 */
                override fun getIcon(): Image? {
                    return getImageOfImageResource("icon")
                }

                override fun getImage(): Image? {
                    return getImageOfImageResource("main_image")
                }

                /**
                 * The extra getters pass the caller's key unchanged, so any label or image key,
                 * including fixed ones such as "title", can also be read this way.
                 */
                override fun getExtraText(key: String): String? {
                    return getTextOfLabelResource(key)
                }

                override fun getExtraTextWithOption(key: String): LabelOption? {
                    return getLabelOptionOfLabelResource(key)
                }

                override fun getExtraImage(key: String): Image? {
                    return getImageOfImageResource(key)
                }

                /**
                 * This adapter never supplies a style option, so callers always get null.
                 */
                override fun getAdStyleOption(): AdStyleOption? {
                    return null
                }
            }
        }
    }
}
