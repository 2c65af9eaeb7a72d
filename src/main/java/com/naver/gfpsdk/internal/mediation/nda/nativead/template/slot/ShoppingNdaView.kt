/*
 * Lays out a shopping-style native ad as one square product image with a price row, a product
 * title and one badge beneath it, scaled from a fixed design size. The static getAspectRatioCase
 * inspects the ad's resolved labels and measures the title to build a ShoppingNdaCase. That case
 * supplies the base width and height and the product line count used later.
 * bindAndGetClickableViewsInternal fills and shows or hides the child views.
 * measureAllChildrenWithRatio then sizes them by the ratio of the real width to the base width,
 * and onLayout stacks the visible ones top to bottom.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot

import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.ui.NasTextView
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.MeasureUtils
import com.naver.ads.util.TextViewUtils
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAdForTemplate
import com.naver.gfpsdk.internal.services.adcall.AdStyleSlotsType
import com.naver.gfpsdk.internal.util.ViewExtensions
import com.naver.gfpsdk.mediation.nda.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

internal class ShoppingNdaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SlotNativeTemplateView<ShoppingNdaView.ShoppingNdaCase>(context, attrs, defStyleAttr), ViewExtensions {

    companion object {
        private const val BASE_MEDIA_SIZE_IN_DP_FOR_COLLECTION_2 = 177F
        private const val BASE_MEDIA_SIZE_IN_DP_FOR_SLIDE_HORIZONTAL_1 = 156F
        private const val MEDIA_BASE_MARGIN_BOTTOM_IN_DP = 8F
        private const val DISCOUNT_BASE_MARGIN_RIGHT_IN_DP = 4F
        private const val DISCOUNT_PRICE_HEIGHT_IN_DP = 22F
        private const val DISCOUNT_PRICE_BASE_TEXT_SIZE_IN_DP = 15F
        private const val PRODUCT_TEXT_LINE_SPACING_MULTIPLIER = 1.25F
        private const val PRODUCT_BASE_TEXT_SIZE_IN_DP = 16F
        private const val PRODUCT_BASE_1_LINE_HEIGHT_IN_DP = 23F
        private const val PRODUCT_BASE_2_LINE_HEIGHT_IN_DP = 46F
        private const val PRODUCT_BASE_MARGIN_TOP_IN_DP = 4F
        private const val BADGE_BASE_TEXT_SIZE_IN_DP = 12F
        private const val BADGE_BASE_HEIGHT_IN_DP = 18F
        private const val BADGE_BASE_PADDING_HORIZONTAL_IN_DP = 4F
        private const val BADGE_BASE_MARGIN_TOP_IN_DP = 8F
        private const val EXTRA_TEXT_KEY_LABEL = "labeltext"
        private const val EXTRA_TEXT_KEY_COUPON = "coupon"
        private const val EXTRA_TEXT_KEY_DISCOUNT = "discount"
        /**
         * Base media edge in dp for the slot type; the media is square, so this value is both its
         * width and the case's base width. Any type other than these two, including null, throws,
         * so getAspectRatioCase and ShoppingNdaCase reject unsupported slots.
         */
        private fun getMediaSizeViaAdStyleSlotsType(adStyleSlotsType: AdStyleSlotsType?) =
            when (adStyleSlotsType) {
                AdStyleSlotsType.COLLECTION_2 -> BASE_MEDIA_SIZE_IN_DP_FOR_COLLECTION_2
                AdStyleSlotsType.SLIDE_HORIZONTAL_1 -> BASE_MEDIA_SIZE_IN_DP_FOR_SLIDE_HORIZONTAL_1
                else -> {
                    throw IllegalArgumentException("Invalid ShoppingNdaCase adStyleSlotsType: $adStyleSlotsType")
                }
            }

        @JvmStatic
        fun getAspectRatioCase(
            viewGroup: ViewGroup,
            resolvedAd: ResolvedAdForTemplate
        ): ShoppingNdaCase {
            // Builds a case from data alone, before any child is measured, so the host can size
            // this view from the ad content.
            val context = viewGroup.context
            val adStyleSlotsType = resolvedAd.slotsType
            val params = TextViewUtils.getTextMeasurementParams(NasTextView(context))
            // Uses 16.5 dp, the same value measureAllChildrenWithRatio uses for the title at scale
            // 1, so the line count predicted here matches the text as it is later drawn.
            val textPaint = TextPaint().apply {
                textSize =
                    DeviceUtils.dpToPixels(context, PRODUCT_BASE_TEXT_SIZE_IN_DP + 0.5F)
            }
            // The wrap width is the base media width rounded into pixels, so the title is measured
            // at the design width, not the real one.
            val measurementParams = TextViewUtils.TextMeasurementParams.copyWith(
                params,
                textPaint,
                DeviceUtils.dpToPixels(context, getMediaSizeViaAdStyleSlotsType(adStyleSlotsType) + 0.5F)
                    .toInt(),
                PRODUCT_TEXT_LINE_SPACING_MULTIPLIER
            )
            val price = resolvedAd.getResolvedLabelResource("body")
            val resolvedTitleLabel = resolvedAd.getResolvedLabelResource("title")
            // A missing title gives 0 lines, which drops the title height from the case and leaves
            // the product view at zero height.
            val lineCount = resolvedTitleLabel?.text?.let {
                TextViewUtils.getLineCount(
                    measurementParams,
                    it
                )
            } ?: 0
            // Caps at two lines because the case only has heights for 1 and 2; for example, a
            // 3-line title is laid out with maxLines 2.
            val productLineCount = if (lineCount > 2) 2 else lineCount
            val label = resolvedAd.getResolvedLabelResource(EXTRA_TEXT_KEY_LABEL)
            val coupon = resolvedAd.getResolvedLabelResource(
                EXTRA_TEXT_KEY_COUPON
            )
            // Either text source counts because coupon and label share the single badge view.
            val hasBadge = label != null || coupon != null
            return ShoppingNdaCase(
                adStyleSlotsType,
                price != null,
                productLineCount,
                hasBadge
            )
        }
    }

    /**
     * Must run before the property initializers below, since Kotlin runs them in declaration order
     * and findViewById only finds children once the layout is inflated.
     */
    init {
        LayoutInflater.from(context).inflate(
            R.layout.gfp__ad__shopping_nda_view,
            this
        )
    }

    private val mediaContainer: NasFrameLayout = findViewById(R.id.media_container)
    private val media: GfpMediaView = findViewById(R.id.media)
    private val discount: TextView = findViewById(R.id.discount)
    private val price: TextView = findViewById(R.id.price)
    private val product: TextView = findViewById(R.id.product)
    private val badge: NasTextView = findViewById(R.id.badge)

    override fun bindAndGetClickableViewsInternal(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: ResolvedAdForTemplate,
        isDarkMode: Boolean,
        isMediaOverlayDimEnabled: Boolean
    ): Map<String, View> {
        // The media view is always registered, whatever labels are present.
        nativeAdView.mediaView = media
        val clickableViews = mutableMapOf<String, View>()
        clickableViews["main_image"] = media

        val commonTextColor =
            if (isDarkMode) {
                ContextCompat.getColor(
                    context,
                    R.color.gfp__ad__shopping_nda_common_text_color_dark
                )
            } else {
                ContextCompat.getColor(
                    context,
                    R.color.gfp__ad__shopping_nda_common_text_color_light
                )
            }
        val image = resolvedAdForTemplate.getResolvedImageResource("main_image")
        val priceLabel = resolvedAdForTemplate.getResolvedLabelResource("body")
        val discountLabel = resolvedAdForTemplate.getResolvedLabelResource(EXTRA_TEXT_KEY_DISCOUNT)
        val productLabel = resolvedAdForTemplate.getResolvedLabelResource("title")
        val label = resolvedAdForTemplate.getResolvedLabelResource(EXTRA_TEXT_KEY_LABEL)
        val coupon = resolvedAdForTemplate.getResolvedLabelResource(EXTRA_TEXT_KEY_COUPON)
        media.contentDescription = image?.getAltText()
        // Every optional view is reset to GONE first, so a reused view never keeps content from a
        // previous ad.
        discount.visibility = GONE
        // The discount is shown only next to a price; a discount label without a body label stays
        // hidden.
        if (priceLabel != null && discountLabel != null) {
            discount.visibility = VISIBLE
            discount.text = discountLabel.text
            nativeAdView.putCustomView(EXTRA_TEXT_KEY_DISCOUNT, this.discount)
            clickableViews[EXTRA_TEXT_KEY_DISCOUNT] = this.discount
        }
        price.visibility = GONE
        if (priceLabel != null) {
            price.visibility = VISIBLE
            price.text = priceLabel.text
            price.setTextColor(commonTextColor)
            nativeAdView.bodyView = this.price
            clickableViews["body"] = this.price
        }
        product.visibility = GONE
        if (productLabel != null) {
            product.visibility = VISIBLE
            product.text = productLabel.text
            product.setTextColor(commonTextColor)
            nativeAdView.titleView = this.product
            clickableViews["title"] = this.product
        }
        badge.visibility = GONE
        // Coupon wins over label: if both exist only the coupon is shown, and only it is
        // registered under its key.
        if (coupon != null) {
            badge.visibility = VISIBLE
            badge.text = coupon.text
            val labelOption = coupon.labelOption
            // Colors come from the label's own option when it provides them; otherwise they come
            // from theme colors picked by dark mode.
            val backgroundTextColor =
                labelOption.getTextColor(
                    context
                ) ?: getColorCompat(
                    if (isDarkMode) {
                        R.color.gfp__ad__shopping_nda_coupon_badge_text_color_dark
                    } else {
                        R.color.gfp__ad__shopping_nda_coupon_badge_text_color_light
                    }
                )
            val backgroundBorderColor =
                labelOption.getBorderColor(
                    context
                ) ?: getColorCompat(
                    if (isDarkMode) {
                        R.color.gfp__ad__shopping_nda_common_badge_border_color_dark
                    } else {
                        // The light border color differs per badge type while the dark one is
                        // shared with the label branch.
                        R.color.gfp__ad__shopping_nda_coupon_badge_border_color_light
                    }
                )
            badge.setTextColor(backgroundTextColor)
            badge.setBorderColor(backgroundBorderColor)
            nativeAdView.putCustomView(EXTRA_TEXT_KEY_COUPON, badge)
            clickableViews[EXTRA_TEXT_KEY_COUPON] = badge
        } else if (label != null) {
            badge.visibility = VISIBLE
            badge.text = label.text
            val labelOption = label.labelOption
            val backgroundTextColor =
                labelOption.getTextColor(
                    context
                ) ?: getColorCompat(
                    if (isDarkMode) {
                        R.color.gfp__ad__shopping_nda_label_badge_text_color_dark
                    } else {
                        R.color.gfp__ad__shopping_nda_label_badge_text_color_light
                    }
                )
            val backgroundBorderColor =
                labelOption.getBorderColor(
                    context
                ) ?: getColorCompat(
                    if (isDarkMode) {
                        R.color.gfp__ad__shopping_nda_common_badge_border_color_dark
                    } else {
                        R.color.gfp__ad__shopping_nda_label_badge_border_color_light
                    }
                )
            badge.setTextColor(backgroundTextColor)
            badge.setBorderColor(backgroundBorderColor)
            nativeAdView.putCustomView(EXTRA_TEXT_KEY_LABEL, badge)
            clickableViews[EXTRA_TEXT_KEY_LABEL] = badge
        }
        return clickableViews
    }

    /**
     * Joins the non-blank texts of the children in visual order with single spaces, skipping
     * hidden or empty parts.
     */
    override val customContentDescription: CharSequence
        get() {
        return listOf(
            media.contentDescription,
            discount.getContentText(),
            price.getContentText(),
            product.getContentText(),
            badge.getContentText()
        ).filterNot { it.isNullOrBlank() }
            .joinToString(" ")
    }

    override fun measureAllChildrenWithRatio(width: Int, height: Int) {
        val measuredWidth = width
        // Every size below is the design value in dp times this ratio; for example, a width twice
        // the base doubles a 15 dp text size and its 22 dp height.
        val scale = measuredWidth.toFloat() / baseWidthInPixels
        fun toScaled(dp: Float) = DeviceUtils.dpToPixels(context, dp) * scale
        // The media container is measured as a square of the full width, matching the square base
        // media in ShoppingNdaCase.
        MeasureUtils.measureExactly(
            measuredWidth,
            mediaContainer,
            measuredWidth
        )
        val discountPriceTextSize = toScaled(DISCOUNT_PRICE_BASE_TEXT_SIZE_IN_DP)
        val discountPriceMeasuredHeight = toScaled(DISCOUNT_PRICE_HEIGHT_IN_DP).toInt()
        discount.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            discountPriceTextSize
        )
        // Measured unconstrained first to learn the text's natural width, then re-measured exactly
        // at that width with the fixed scaled height.
        MeasureUtils.measureUnspecified(
            measuredWidth,
            discount,
            discountPriceMeasuredHeight
        )
        MeasureUtils.measureExactly(
            discount.measuredWidth,
            discount,
            discountPriceMeasuredHeight
        )
        price.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            discountPriceTextSize
        )
        MeasureUtils.measureUnspecified(
            measuredWidth,
            price,
            discountPriceMeasuredHeight
        )
        MeasureUtils.measureExactly(
            price.measuredWidth,
            price,
            discountPriceMeasuredHeight
        )
        // Equal to toScaled(16.5 dp), which keeps the drawn title consistent with the line count
        // measured in getAspectRatioCase.
        val productTextSize = DeviceUtils.dpToPixels(context, PRODUCT_BASE_TEXT_SIZE_IN_DP + 0.5f) * scale
        // With no case or a line count of 0, the product gets zero height and maxLines 0.
        val productLineHeight = when (aspectRatioCase?.productLineCount) {
            1 -> toScaled(PRODUCT_BASE_1_LINE_HEIGHT_IN_DP).toInt()
            2 -> toScaled(PRODUCT_BASE_2_LINE_HEIGHT_IN_DP).toInt()
            else -> 0
        }
        product.maxLines = aspectRatioCase?.productLineCount ?: 0
        product.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            productTextSize
        )
        MeasureUtils.measureUnspecified(
            measuredWidth,
            product,
            height
        )
        // The title always spans the full width; only its height follows the line count, e.g. 46
        // dp times scale for two lines.
        MeasureUtils.measureExactly(measuredWidth, product, productLineHeight)
        val badgeTextSize = toScaled(BADGE_BASE_TEXT_SIZE_IN_DP)
        val badgeMeasuredHeight = toScaled(BADGE_BASE_HEIGHT_IN_DP).toInt()
        val badgePadding = toScaled(BADGE_BASE_PADDING_HORIZONTAL_IN_DP).toInt()
        // Only the horizontal padding is scaled; the vertical padding from the layout is kept as
        // it is.
        badge.setPadding(
            badgePadding,
            badge.paddingTop,
            badgePadding,
            badge.paddingBottom
        )
        badge.setTextSize(TypedValue.COMPLEX_UNIT_PX, badgeTextSize)
        MeasureUtils.measureUnspecified(
            measuredWidth,
            badge,
            height
        )
        // As with price, the natural width is kept and the height is forced to the scaled 18 dp.
        MeasureUtils.measureExactly(
            badge.measuredWidth,
            badge,
            badgeMeasuredHeight
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val paddingLeft = this.paddingLeft
        val paddingTop = this.paddingTop
        // Same dp-based scale as in measurement, so the gaps match the measured child sizes.
        val scale = measuredWidthInDp / baseWidthInDp
        fun toScaled(dp: Float) = DeviceUtils.dpToPixels(context, dp) * scale
        mediaContainer.layoutCompat(paddingLeft, paddingTop)
        val mediaBottom = mediaContainer.bottom
        var baseLine = (mediaBottom + toScaled(MEDIA_BASE_MARGIN_BOTTOM_IN_DP)).toInt()
        // Discount is placed even when GONE; it sits at the start of the price row just below the
        // media.
        discount.layoutCompat(paddingLeft, baseLine)
        // Price moves right by the discount width plus a scaled 4 dp gap only when a discount is
        // shown and has width.
        if (discount.visibility == VISIBLE && discount.measuredWidth > 0) {
            val priceLeft =
                (paddingLeft + discount.measuredWidth + toScaled(
                    DISCOUNT_BASE_MARGIN_RIGHT_IN_DP
                )).toInt()
            price.layoutCompat(priceLeft, baseLine)
        } else {
            price.layoutCompat(paddingLeft, baseLine)
        }
        // The title goes 4 dp below the price when a price is shown; otherwise it goes 8 dp below
        // the media, the same top as the price row.
        val (topMargin, marginInPixels) = when {
            price.visibility == VISIBLE -> price.bottom to toScaled(PRODUCT_BASE_MARGIN_TOP_IN_DP)
            else -> mediaBottom to toScaled(
                MEDIA_BASE_MARGIN_BOTTOM_IN_DP
            )
        }
        baseLine = (topMargin + marginInPixels).toInt()
        product.layoutCompat(paddingLeft, baseLine)
        // The badge goes 8 dp below the title if it is shown, else 8 dp below the price or media;
        // e.g. with no title and no price it sits at media bottom plus 16 dp scaled.
        baseLine =
            ((if (product.visibility == VISIBLE) product.bottom else topMargin) + toScaled(
                BADGE_BASE_MARGIN_TOP_IN_DP
            )).toInt()
        badge.layoutCompat(paddingLeft, baseLine)
    }

    // Reports touches to the brand-safety tracker before normal dispatch.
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
     * Describes which rows exist, so the base size can be computed without views; as a data class,
     * two ads with the same row setup give equal cases.
     */
    data class ShoppingNdaCase(
        val adStyleSlotsType: AdStyleSlotsType?,
        val hasPrice: Boolean,
        val productLineCount: Int,
        val hasBadge: Boolean
    ) : AspectRatioCase {

        private val baseMediaSizeInDp = getMediaSizeViaAdStyleSlotsType(adStyleSlotsType)

        /**
         * Sums the dp heights of the rows present plus the gaps between them. For COLLECTION_2
         * with price, two title lines and a badge it gives 8 + 18 + 46 + 22 + 4 + 8 = 106, so the
         * base height is 106 + 177 = 283 and the base width is 177.
         */
        private val baseHeightWithoutMediaInDp =
            MEDIA_BASE_MARGIN_BOTTOM_IN_DP +
                (if (hasBadge) BADGE_BASE_HEIGHT_IN_DP else 0F) +
                (
                    when (productLineCount) {
                        1 -> PRODUCT_BASE_1_LINE_HEIGHT_IN_DP
                        2 -> PRODUCT_BASE_2_LINE_HEIGHT_IN_DP
                        else -> 0F
                    }
                    ) +
                (if (hasPrice) DISCOUNT_PRICE_HEIGHT_IN_DP else 0F) +
                (if (hasPrice && productLineCount != 0) PRODUCT_BASE_MARGIN_TOP_IN_DP else 0F) +
                (
                    if ((hasPrice || productLineCount != 0) && hasBadge) {
                        BADGE_BASE_MARGIN_TOP_IN_DP
                    } else {
                        0F
                    }
                    )

        override val baseWidthInDp: Float = baseMediaSizeInDp
        /**
         * The media is square, so its edge is added once as height on top of the text rows.
         */
        override val baseHeightInDp: Float = baseHeightWithoutMediaInDp + baseMediaSizeInDp
    }
}
