/*
 * Shows a native ad as a square media image with up to three text rows (product, price, badge) to
 * its right, and scales every size from an 80dp reference height. Binding first hides each text
 * view, then shows and registers it only when the ad resolves a matching label; it returns the map
 * of views that take clicks. Measurement and layout each derive a scale factor from a height
 * capped at 100dp. Text placement is driven by the slot case in aspectRatioCase, whose margins
 * decide whether the badge sits beside the price or below it.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple.smartchannel

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.ui.NasTextView
import com.naver.ads.util.MeasureUtils
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView
import com.naver.gfpsdk.internal.mediation.nda.raw.LabelResource
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAdForTemplate
import com.naver.gfpsdk.internal.util.ViewExtensions
import com.naver.gfpsdk.mediation.nda.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

internal class SmartChannelFlickingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SlotNativeTemplateView<SmartChannelFlickingCase>(context, attrs, defStyleAttr), ViewExtensions {

    /**
     * Each dimension below is the pixel size at the 80dp reference height; measurement and layout
     * multiply it by the current scale.
     */
    private val verticalMarginInPixel = dpToPixelsCompat(11.0f)
    private val productHeightInPixel = dpToPixelsAsFloatCompat(16.0f)
    private val priceFontSizeInPixel = dpToPixelsAsFloatCompat(16.0f)
    private val badgeFontSizeInPixel = dpToPixelsAsFloatCompat(11.5f)
    private val productFontSizeInPixel = dpToPixelsAsFloatCompat(14.0f)
    private val badgeHeightInPixel = dpToPixelsAsFloatCompat(20.0f)
    private val priceHeightInPixel = dpToPixelsAsFloatCompat(19.0f)
    private val badgeLeftMarginInPixel = dpToPixelsAsFloatCompat(6.0f)
    private val textAreaLeftMarginInPixel = dpToPixelsCompat(12.0f)
    private val badgeHorizontalPaddingInPixel = dpToPixelsAsFloatCompat(6.0f)
    private val badgeVerticalPaddingInPixel = dpToPixelsAsFloatCompat(3.0f)
    /**
     * Divisor for the scale factor: a 100dp-high view gives scale 1.25, so the 14dp product font
     * becomes 17.5dp.
     */
    private val defaultHeightInPixel = dpToPixelsAsFloatCompat(80.0f)
    /**
     * Caps the height used for scaling, so a taller view still sizes its children as if it were
     * 100dp high.
     */
    private val maxHeightInPixel = dpToPixelsCompat(100.0f)

    private val mediaContainer: NasFrameLayout
    private val media: GfpMediaView
    private val product: NasTextView
    private val price: NasTextView
    private val badge: NasTextView
    private val defaultBadgeTextColors: ColorStateList

    init {
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__smart_channel_flicking_view, this)

        mediaContainer = findViewById(R.id.gfp__ad__media_container)
        media = findViewById(R.id.gfp__ad__media)
        product = findViewById(R.id.gfp__ad__product)
        price = findViewById(R.id.gfp__ad__price)
        badge = findViewById(R.id.gfp__ad__badge)
        // Read once, right after inflation and before any binding changes the badge.
        defaultBadgeTextColors = badge.textColors
    }

    /**
     * The media view is always clickable under "main_image"; "title", "body" and "badge" are added
     * only when their label resolves. Resetting each view to GONE first keeps a previous ad's text
     * from staying visible when the view is rebound.
     */
    override fun bindAndGetClickableViewsInternal(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: ResolvedAdForTemplate,
        isDarkMode: Boolean,
        isMediaOverlayDimEnabled: Boolean
    ): Map<String, View> {
        val clickableViews = mutableMapOf<String, View>("main_image" to media)
        nativeAdView.mediaView = media

        product.visibility = View.GONE
        resolvedAdForTemplate.getResolvedLabelResource("title")?.let {
            product.visibility = View.VISIBLE
            product.text = it.text
            nativeAdView.titleView = product
            clickableViews.put("title", product)
        }

        price.visibility = View.GONE
        resolvedAdForTemplate.getResolvedLabelResource("body")?.let {
            price.visibility = View.VISIBLE
            price.text = it.text
            nativeAdView.bodyView = price
            clickableViews.put("body", price)
        }

        badge.visibility = View.GONE
        // Missing background or border colors become transparent, so no color from an earlier ad
        // carries over.
        getBadgeResource(resolvedAdForTemplate)?.let { badgeResource ->
            val badgeResourceLabelOption = badgeResource.labelOption
            val isBold = badgeResourceLabelOption.isBold
            val textColor = badgeResourceLabelOption.getTextColor(context)
            val bgColor = badgeResourceLabelOption.getBgColor(context)
            val borderColor = badgeResourceLabelOption.getBorderColor(context)

            badge.visibility = View.VISIBLE
            badge.text = badgeResource.text
            badge.setTypeface(null, if (isBold) Typeface.BOLD else Typeface.NORMAL)
            // A color missing from the label falls back to the layout's, not to the last ad's.
            badge.setTextColor(textColor?.let { ColorStateList.valueOf(it) } ?: defaultBadgeTextColors)
            badge.setBackgroundColor(bgColor ?: Color.TRANSPARENT)
            badge.setBorderColor(borderColor ?: Color.TRANSPARENT)
            // The badge is registered as a custom view on the ad view and is also clickable.
            nativeAdView.putCustomView(EXTRA_TEXT_KEY_BADGE, badge)
            clickableViews.put("badge", badge)
        }
        return clickableViews
    }

    @VisibleForTesting
    internal fun getBadgeResource(resolvedAdForTemplate: ResolvedAdForTemplate): LabelResource? {
        return resolvedAdForTemplate.run {
            getResolvedLabelResource(EXTRA_TEXT_KEY_LABEL_PURCHASE)
                ?: getResolvedLabelResource(EXTRA_TEXT_KEY_COUPON)
                ?: getResolvedLabelResource(EXTRA_TEXT_KEY_DISCOUNT)
        }
    }

    /**
     * Joins the non-blank texts of the three rows with single spaces; e.g. product "Shoes", price
     * "10,000" and a blank badge give "Shoes 10,000".
     */
    override val customContentDescription: CharSequence
        get() {
        return listOf(
            product.getContentText(),
            price.getContentText(),
            badge.getContentText()
        ).filter {
            !it.isNullOrBlank()
        }.joinToString(" ")
    }

    /**
     * Height comes from the slot case when one is set, otherwise from the capped measured height.
     * At 80dp, scale is 1 and the square media is 80 − 2×11 = 58dp. At 100dp, scale is 1.25 and
     * the media is 100 − 2×13.75 = 72.5dp, truncated in pixels.
     */
    override fun measureAllChildrenWithRatio(width: Int, height: Int) {
        var heightInPx = aspectRatioCase?.getHeightInPx(context) ?: run {
            if (measuredHeight > maxHeightInPixel) {
                maxHeightInPixel
            } else {
                measuredHeight
            }
        }
        val scale = heightInPx / defaultHeightInPixel
        val mediaHeight = (heightInPx - (verticalMarginInPixel * scale * 2f)).toInt()
        val mediaWidth = mediaHeight

        MeasureUtils.measureExactly(mediaWidth, mediaContainer, mediaHeight)

        // The case margins are multiplied by scale together with the 12dp gap, so the text area
        // narrows in proportion to the height.
        val leftMargin = aspectRatioCase?.leftMargin() ?: 0
        val rightMargin = aspectRatioCase?.rightMargin(measuredWidthInDp, scale) ?: 0
        val textAreaWidth = (width - mediaWidth - (textAreaLeftMarginInPixel + leftMargin + rightMargin) * scale).toInt()

        // Sizes are set in pixels because the scaled values are already converted from dp.
        product.setTextSize(TypedValue.COMPLEX_UNIT_PX, productFontSizeInPixel * scale)
        price.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceFontSizeInPixel * scale)
        badge.setTextSize(TypedValue.COMPLEX_UNIT_PX, badgeFontSizeInPixel * scale)
        badge.setPadding(
            (badgeHorizontalPaddingInPixel * scale).toInt(),
            (badgeVerticalPaddingInPixel * scale).toInt(),
            (badgeHorizontalPaddingInPixel * scale).toInt(),
            (badgeVerticalPaddingInPixel * scale).toInt()
        )

        // Each row gets an exact scaled height but only at most the text area width, so its
        // measured width reflects its own text length; the overflow check in layout relies on
        // this.
        measureExactHeight(product, textAreaWidth, (productHeightInPixel * scale).toInt())
        measureExactHeight(price, textAreaWidth, (priceHeightInPixel * scale).toInt())
        measureExactHeight(badge, textAreaWidth, (badgeHeightInPixel * scale).toInt())
    }

    @VisibleForTesting
    internal fun measureExactHeight(child: View, width: Int, height: Int) {
        var widthSpec = width
        var heightSpec = height
        // A hidden row is measured at 0×0, so it adds nothing to the width comparison that decides
        // overflow.
        if (View.GONE == child.visibility) {
            widthSpec = 0
            heightSpec = 0
        }
        child.measure(View.MeasureSpec.makeMeasureSpec(widthSpec, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(heightSpec, View.MeasureSpec.EXACTLY))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Scale is recomputed here from the capped measured height, independently of the
        // measurement pass.
        var height = if (measuredHeight > maxHeightInPixel) {
            maxHeightInPixel
        } else {
            measuredHeight
        }
        val scale = height / defaultHeightInPixel

        var mediaLeft = (aspectRatioCase?.leftMargin() ?: 0) * scale
        // The media sits at the case's left margin and the scaled vertical margin from the top.
        mediaContainer.layoutCompat(left + mediaLeft.toInt(), (verticalMarginInPixel * scale).toInt() + top)

        // The text column starts at the media container's right edge.
        putLayoutPriceAndBadge(mediaContainer.right, top, scale)
    }

    private fun putLayoutPriceAndBadge(left: Int, top: Int, scale: Float) {
        // Without a slot case, no text row is positioned.
        aspectRatioCase?.let { case ->
            val priceLeftTop = (textAreaLeftMarginInPixel * scale + left).toInt()
            val badgeLeftMargin = badgeLeftMarginInPixel * scale
            // True when price and badge together are at least as wide as the product text
            val isOverflow = product.measuredWidth <= badgeLeftMargin + price.measuredWidth + badge.measuredWidth

            // Worked case: product 200px, badge gap 6px, price 120px, badge 80px gives 6 + 120 +
            // 80 = 206 ≥ 200, so it overflows. The badge then goes on its own line under the
            // price, aligned with it; otherwise it sits right of the price on the same row. The
            // case supplies different top and left margins for each arrangement.
            var topMargin = (case.productTopMargin(isOverflow) * scale).toInt()
            product.layoutCompat(priceLeftTop, top + topMargin)
            topMargin = (case.priceTopMargin(isOverflow) * scale).toInt()
            // The price is placed below the product, so the product row must be laid out first.
            price.layoutCompat(priceLeftTop, product.bottom + topMargin)
            topMargin = (case.badgeTopMargin(isOverflow) * scale).toInt()
            val leftMargin = (case.badgeLeftMargin(isOverflow) * scale).toInt()
            if (isOverflow) {
                badge.layoutCompat(priceLeftTop, price.bottom + topMargin)
            } else {
                badge.layoutCompat(price.right + leftMargin, product.bottom + topMargin)
            }
        }
    }

    /**
     * Reports touch events to SafeDK before dispatching them.
     */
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

    companion object {
        /**
         * Label keys looked up in order by getBadgeResource.
         */
        @VisibleForTesting
        internal const val EXTRA_TEXT_KEY_LABEL_PURCHASE = "labeltext"
        @VisibleForTesting
        internal const val EXTRA_TEXT_KEY_COUPON = "coupon"
        @VisibleForTesting
        internal const val EXTRA_TEXT_KEY_DISCOUNT = "discount"

        /**
         * Key under which the badge is registered as a custom view on the ad view.
         */
        private const val EXTRA_TEXT_KEY_BADGE = "badge"

        @JvmStatic
        fun getAspectRatioCase(viewGroup: ViewGroup, resolvedAd: ResolvedAdForTemplate): SmartChannelFlickingCase {
            return SmartChannelFlickingCase(viewGroup, resolvedAd.slotPosition)
        }
    }
}
