/*
 * Exposes a resolved NativeNormalAd through the NativeNormalApi interface. Text, label options and
 * images are read on each call from the ad's resolved label and image resources, using fixed keys
 * such as title, body and icon, or a caller key for extras. Each getter returns null when no
 * resource exists for its key. Instances come only from prepare, which hands the new object to the
 * callback's onPrepared or turns any exception into a no-fill error. Custom ad choices are
 * disabled, and view tracking goes to an NdaNativeNormalAdTracker over the same ad.
 */
package com.naver.gfpsdk.mediation

import android.view.ViewGroup

import com.naver.ads.NasLogger
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.Validate
import com.naver.gfpsdk.AdMuteFeedback
import com.naver.gfpsdk.AdStyleOption
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpAdChoicesData
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpMediaData
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.Image
import com.naver.gfpsdk.LabelOption
import com.naver.gfpsdk.internal.mediation.nda.StyledAdStyleOption
import com.naver.gfpsdk.internal.mediation.nda.nativead.NativeNormalAd
import com.naver.gfpsdk.internal.services.adcall.RenderType

/**
 * Private, so prepare, which runs the null check first, is the only way to create an instance.
 */
internal class NdaNativeNormalApi private constructor(
    nativeAdOptions: GfpNativeAdOptions,
    private val nativeNormalAd: NativeNormalAd,
    clickHandler: ClickHandler,
    callback: NativeNormalApi.Callback
) : NativeNormalApi(nativeAdOptions, callback) {
    /**
     * Built with the same ad and click handler, so rendering and unrendering act on the ad this
     * API reads from.
     */
    override val tracker: NativeNormalAdTracker<out ViewGroup> = NdaNativeNormalAdTracker(
        nativeAdOptions, nativeNormalAd, clickHandler
    )

    override fun getAdvertiserName(): String? = getTextOfLabelResource("advertiser")
    override fun getAdvertiserNameWithOption(): LabelOption? = getLabelOptionOfLabelResource("advertiser")
    override fun getBody(): String? = getTextOfLabelResource("body")
    override fun getBodyWithOption(): LabelOption? = getLabelOptionOfLabelResource("body")
    override fun getCallToAction(): String? = getTextOfLabelResource("call_to_action")
    override fun getCallToActionWithOption(): LabelOption? = getLabelOptionOfLabelResource("call_to_action")

    /**
     * Extra assets use the caller's key directly; a key with no resolved image resource yields
     * null.
     */
    override fun getExtraImage(key: String): Image? {
        return getImageOfImageResource(key)
    }

    override fun getExtraText(key: String): String? {
        return getTextOfLabelResource(key)
    }

    override fun getExtraTextWithOption(key: String): LabelOption? {
        return getLabelOptionOfLabelResource(key)
    }

    override fun getIcon(): Image? = getImageOfImageResource("icon")
    override fun getIconAltText(): String? = nativeNormalAd.iconAltText
    override fun getImage(): Image? = getImageOfImageResource("main_image")
    override fun getMediaAltText(): String? = nativeNormalAd.mediaAltText

    /**
     * Muting is unavailable while custom ad choices are disabled, so the feedback is dropped and
     * only a warning is logged.
     */
    override fun muteAd(feedback: AdMuteFeedback) {
        NasLogger.warn(
            LOG_TAG, "Custom ad choices is not enabled."
        )
    }

    override fun isCustomAdChoicesEnabled(): Boolean = false
    override fun getAdChoicesData(): GfpAdChoicesData? {
            NasLogger.warn(
                LOG_TAG, "Custom ad choices is not enabled."
            )
            return null
        }
    /**
     * Unlike the label and image getters, this returns a non-null value taken straight from the
     * ad.
     */
    override fun getMediaData(): GfpMediaData = nativeNormalAd.mediaData
    override fun getNotice(): String? = getTextOfLabelResource("notice")
    override fun getNoticeWithOption(): LabelOption? = getLabelOptionOfLabelResource("notice")
    override fun getSocialContext(): String? = getTextOfLabelResource("social_context")
    override fun getSocialContextWithOption(): LabelOption? = getLabelOptionOfLabelResource("social_context")
    override fun getTitle(): String? = getTextOfLabelResource("title")
    override fun getTitleWithOption(): LabelOption? = getLabelOptionOfLabelResource("title")
    override val renderType: RenderType
        get() = RenderType.NDA_NATIVE_NORMAL
    override fun isAdInvalidated(): Boolean = nativeNormalAd.isAdInvalidated
    /**
     * Combines the theme from the caller's options with the style data carried by the ad; a new
     * object is built on each call.
     */
    override fun getAdStyleOption(): AdStyleOption = StyledAdStyleOption(
            nativeAdOptions.theme, nativeNormalAd.styleInNativeData
        )

    /**
     * Looks up the image resource for the key and returns its image, or null when the key has no
     * resolved resource; the two label helpers below follow the same pattern for text and label
     * options.
     */
    private fun getImageOfImageResource(key: String): Image? {
        val imageResource = nativeNormalAd.getResolvedImageResource(key)
        return if (imageResource != null) imageResource.image else null
    }

    private fun getTextOfLabelResource(key: String): String? {
        val labelResource = nativeNormalAd.getResolvedLabelResource(key)
        return if (labelResource != null) labelResource.text else null
    }

    private fun getLabelOptionOfLabelResource(key: String): LabelOption? {
        val labelResource = nativeNormalAd.getResolvedLabelResource(key)
        return if (labelResource != null) labelResource.labelOption else null
    }

    companion object {
        private val LOG_TAG = NdaNativeNormalApi::class.java.simpleName

        @JvmStatic
        internal fun prepare(
            nativeAdOptions: GfpNativeAdOptions,
            nativeNormalAd: NativeNormalAd?,
            clickHandler: ClickHandler,
            callback: NativeNormalApi.Callback
        ) {
            try {
                // Any exception thrown here, while building the API, or inside onPrepared is
                // caught below and reported through onApiError instead of propagating.
                Validate.checkNotNull(nativeNormalAd, "NdaNativeAd is null.")
                callback.onPrepared(
                    NdaNativeNormalApi(
                        nativeAdOptions,
                        nativeNormalAd,
                        clickHandler,
                        callback
                    )
                )
            } catch (e: Exception) {
                // Every failure is classed as a no-fill with the GFP_NO_FILL subcode and the
                // NO_FILL stat type, and it keeps the exception's message.
                callback.onApiError(
                    GfpError.create(
                        GfpErrorType.LOAD_NO_FILL_ERROR,
                        "GFP_NO_FILL",
                        e.message,
                        EventTrackingStatType.NO_FILL
                    )
                )
            }
        }
    }
}
