/*
 * Wraps a loaded native ad from the third-party SDK as a normal native API for the mediation
 * layer. The companion's prepare casts the loaded ad and starts an async icon load. When the icon
 * load finishes, it wraps any bitmap in LanImage and passes a new instance to the callback's
 * onPrepared. Title, body, call to action and advertiser name are read from the ad on each call,
 * and media data comes from LanUtils. Social context, image and both alt texts are fixed at null.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.ViewGroup
import com.elvovia.ad.FiveAdInterface
import com.elvovia.ad.FiveAdNative
import com.naver.ads.util.Validate
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpMediaData
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.Image
import com.naver.gfpsdk.internal.services.adcall.RenderType

internal class LanNativeNormalApi(
    nativeAdOptions: GfpNativeAdOptions,
    private val fiveAd: FiveAdNative,
    private val icon: Image?,
    callback: Callback,
) : NativeNormalApi(nativeAdOptions, callback) {
    /**
     * The tracker is built on the same fiveAd that the getters read, so tracked views and reported
     * assets come from one ad object.
     */
    override val tracker: NativeNormalAdTracker<out ViewGroup> = LanNativeNormalAdTracker(nativeAdOptions, fiveAd)

    /**
     * No expiry check is made, so the ad is always reported as valid.
     */
    override fun isAdInvalidated(): Boolean = false
    override fun getTitle(): String = fiveAd.adTitle
    override fun getBody(): String = fiveAd.longDescriptionText
    override fun getSocialContext(): String? = null
    override fun getCallToAction(): String = fiveAd.buttonText
    override fun getAdvertiserName(): String = fiveAd.advertiserName
    override fun getIcon(): Image? = icon
    override fun getIconAltText(): String? = null
    override fun getImage(): Image? = null
    override fun getMediaAltText(): String? = null
    override fun getMediaData(): GfpMediaData = LanUtils.getMediaData(fiveAd)

    override val renderType: RenderType = RenderType.LAN

    companion object {
        @JvmStatic
        internal fun prepare(
            nativeAdOptions: GfpNativeAdOptions,
            context: Context,
            fiveAd: FiveAdInterface,
            callback: Callback
        ) {
            try {
                // The `as` cast throws ClassCastException when the loaded ad is another type, and
                // the catch below turns that into a no-fill error.
                val fiveAdNative = fiveAd as FiveAdNative
                Validate.checkNotNull(fiveAdNative, "fiveAd is not FiveAdNative.")
                // The API is prepared once the icon load finishes; without a bitmap the icon stays null.
                fiveAdNative.loadIconImageAsync { bitmap ->
                    val image = bitmap?.let { LanImage(context, it) }
                    callback.onPrepared(LanNativeNormalApi(nativeAdOptions, fiveAdNative, image, callback))
                }
            } catch (e: Exception) {
                // Any exception raised inside the try block becomes LOAD_NO_FILL_ERROR with code
                // "GFP_NO_FILL", the exception message, and the NO_FILL stat type.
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

    /**
     * Adapts a Bitmap to Image by building one BitmapDrawable at construction with the context's
     * resources. Size is reported as -1 for both width and height, and there is no URI.
     */
    class LanImage(private val context: Context, private val bitmap: Bitmap) : Image {
        private val drawable: BitmapDrawable = BitmapDrawable(context.resources, bitmap)

        override fun getDrawable(): Drawable = drawable
        fun getUri(): Uri? = null
        override fun getWidth(): Int = -1
        override fun getHeight(): Int = -1
        /**
         * `width` resolves to getWidth() through property syntax, so this returns -1, and likewise
         * for the required height below.
         */
        fun getRequiredWidth(): Int = width
        fun getRequiredHeight(): Int = height
        fun getScale(): Double = 1.0
    }
}
