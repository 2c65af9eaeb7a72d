/*
 * Lays out and binds a slot that shows only a square product image with rounded corners. The image
 * spans the full width at the same height. getAspectRatioCase always returns a fixed case with a
 * 100dp by 100dp base, whatever the ad holds. Binding registers the image as the media view and as
 * the only clickable asset. Measuring and layout then place the container at the top-left.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.util.MeasureUtils
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAdForTemplate
import com.naver.gfpsdk.internal.util.ViewExtensions
import com.naver.gfpsdk.mediation.nda.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

internal class Shopping1PlusNView internal constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int
) : SlotNativeTemplateView<Shopping1PlusNView.Shopping1PlusNCase>(
    context, attributeSet, defStyleAttr
), ViewExtensions {
    private val mediaContainer: NasFrameLayout

    private val media: GfpMediaView

    internal constructor(context: Context) : this(context, null, 0)
    internal constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    )

    init {
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__shopping_1plusn_view, this)
        mediaContainer = findViewById(R.id.media_container)
        media = findViewById(R.id.media)
        // The radius is fixed at 4dp here, once at construction, and does not vary by ad.
        mediaContainer.setCornerRadius(dpToPixelsAsFloatCompat(MEDIA_RADIUS))
    }

    override fun bindAndGetClickableViewsInternal(
        nativeAdView: GfpNativeAdView,
        resolvedAd: ResolvedAdForTemplate,
        isDarkMode: Boolean,
        isMediaOverlayDimEnabled: Boolean
    ): Map<String, View> {
        // The image description uses the main image's alt text. When the image or its alt text is
        // null, it falls back to the generic native image ad string.
        nativeAdView.mediaView = media

        // contentDescription
        media.contentDescription = resolvedAd.getResolvedImageResource(
            "main_image"
        )
            ?.altText ?: resources.getString(R.string.gfp__ad__native_image_ad_desc)

        val clickableViews = mutableMapOf("main_image" to media as View)

        return clickableViews
    }

    override val customContentDescription: CharSequence
        get() {
        return media.getContentDescription()
    }

    /**
     * The height is set to the width, so the image container is always square regardless of the
     * height passed in.
     */
    override fun measureAllChildrenWithRatio(width: Int, height: Int) {
        // media container
        MeasureUtils.measureExactly(width, mediaContainer, width)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // media container
        mediaContainer.layoutCompat(0, 0)
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Base width and height are both 100dp, giving a square slot.
     */
    internal class Shopping1PlusNCase : SlotNativeTemplateView.AspectRatioCase {
        override val baseWidthInDp = MEDIA_BASE_WIDTH_IN_DP
        override val baseHeightInDp = MEDIA_BASE_WIDTH_IN_DP
    }

    companion object {
        private const val MEDIA_BASE_WIDTH_IN_DP = 100f
        private const val MEDIA_RADIUS = 4f

        /**
         * Ignores both arguments and returns a new case on each call, so every ad gets the same
         * 100dp square layout.
         */
        @JvmStatic
        fun getAspectRatioCase(viewGroup: ViewGroup, resolvedAd: ResolvedAdForTemplate): Shopping1PlusNCase =
            Shopping1PlusNCase()
    }
}
