/*
 * Renders a shopping-search native ad slot (product image, optional label, discount and price,
 * product name, store row and a wrapping row of badges) and scales every size from a 177 dp design
 * width. The companion's getAspectRatioCase reads the resolved ad first and picks a
 * ShoppingSearchCase from the title's line count, advertiser presence and badge presence.
 * bindAndGetClickableViewsInternal then fills the views, registers them with the GfpNativeAdView
 * and returns them keyed by asset name. measureAllChildrenWithRatio sizes children from the chosen
 * case and also attaches the star badge's image spans. onLayout stacks them vertically and hides
 * badges that overflow the width.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.naver.ads.NasLogger
import com.naver.ads.image.ImageCallback
import com.naver.ads.image.ImageLoader
import com.naver.ads.image.ImageRequest
import com.naver.ads.ui.CenteredImageSpan
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.ui.NasImageView
import com.naver.ads.ui.NasTextView
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.MeasureUtils
import com.naver.ads.util.TextViewUtils
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.mediation.nda.raw.LabelResource
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAdForTemplate
import com.naver.gfpsdk.internal.util.ViewExtensions
import com.naver.gfpsdk.mediation.nda.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

/**
 * Template view whose shape is one of the ShoppingSearchCase constants; it mixes in ViewExtensions
 * for the layoutCompat and getContentText helpers used below.
 */
internal class ShoppingSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SlotNativeTemplateView<ShoppingSearchView.ShoppingSearchCase>(context, attrs, defStyleAttr), ViewExtensions {

    /**
     * Each constant pairs a design height in dp with the three layout facts it covers: how many
     * product-name lines (0 to 2), whether a store row is shown, and whether a badge row is shown.
     * The twelve constants cover every combination, and each extra row raises the height.
     */
    enum class ShoppingSearchCase(override val baseHeightInDp: Float, val productLineCount: Int, val hasStore: Boolean, val hasBadge: Boolean) : SlotNativeTemplateView.AspectRatioCase {
        NON_PRODUCT(207.0f, 0, false, false),
        NON_PRODUCT_WITH_STORE(235.0f, 0, true, false),
        NON_PRODUCT_WITH_BADGE(233.0f, 0, false, true),
        NON_PRODUCT_WITH_STORE_BADGE(261.0f, 0, true, true),
        PRODUCT_1_LINE(234.0f, 1, false, false),
        PRODUCT_1_LINE_WITH_STORE(261.5f, 1, true, false),
        PRODUCT_1_LINE_WITH_BADGE(260.0f, 1, false, true),
        PRODUCT_1_LINE_WITH_STORE_BADGE(288.0f, 1, true, true),
        PRODUCT_2_LINE(257.0f, 2, false, false),
        PRODUCT_2_LINE_WITH_STORE(284.5f, 2, true, false),
        PRODUCT_2_LINE_WITH_BADGE(283.0f, 2, false, true),
        PRODUCT_2_LINE_WITH_STORE_BADGE(311.0f, 2, true, true),
        ;

        /**
         * Every case shares the 177 dp design width, so only the height varies between cases.
         */
        override val baseWidthInDp = BASE_WIDTH_IN_DP
    }

    /**
     * Design width used to derive the scale ratio in both measure and layout.
     */
    override val baseWidthInDp: Float = BASE_WIDTH_IN_DP

    private val mediaContainer: NasFrameLayout
    private val media: GfpMediaView

    private val label: NasTextView
    private val discount: NasTextView
    private val price: NasTextView

    private val product: NasTextView

    private val storeIconContainer: NasFrameLayout
    private val storeIcon: NasImageView
    private val storeIconDimmedView: View
    private val storeText: NasTextView
    private val storeBadge: NasTextView

    private val purchaseBadge: NasTextView
    private val starBadge: NasTextView
    private val reviewBadge: NasTextView
    private val saveBadge: NasTextView

    /**
     * Kept from the last bind so measureAllChildrenWithRatio can choose the dark or light dot
     * drawable for the star badge later.
     */
    private var isDarkMode = false

    /**
     * Inflates the layout into this view and caches every child once; the layout must define each
     * of these ids.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__shopping_search_view, this)
        mediaContainer = findViewById(R.id.media_container)
        media = findViewById(R.id.media)
        label = findViewById(R.id.label)
        discount = findViewById(R.id.discount)
        price = findViewById(R.id.price)
        product = findViewById(R.id.product)
        storeIconContainer = findViewById(R.id.store_icon_container)
        storeIcon = findViewById(R.id.store_icon)
        storeIconDimmedView = findViewById(R.id.store_icon_dimmed_view)
        storeText = findViewById(R.id.store_text)
        storeBadge = findViewById(R.id.store_badge)
        purchaseBadge = findViewById(R.id.purchase_badge)
        starBadge = findViewById(R.id.star_badge)
        reviewBadge = findViewById(R.id.review_badge)
        saveBadge = findViewById(R.id.save_badge)
    }

    /**
     * Shows the view and applies the resource's text, plus bold, text color, background and border
     * only when each is set. Nothing is reset, so a style from an earlier bind of the same view
     * stays when the new resource leaves it unset.
     */
    private fun bind(view: NasTextView, resource: LabelResource) {
        val isBold: Boolean = resource.labelOption.isBold
        val textColor: Int? = resource.labelOption.getTextColor(view.context)
        val bgColor: Int? = resource.labelOption.getBgColor(view.context)
        val borderColor: Int? = resource.labelOption.getBorderColor(view.context)

        with(view) {
            visibility = View.VISIBLE
            text = resource.text
            if (isBold) {
                setTypeface(null, Typeface.BOLD)
            }
            textColor?.run { setTextColor(this) }
            bgColor?.run { setBackgroundColor(this) }
            borderColor?.run { setBorderColor(this) }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindAndGetClickableViewsInternal(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: ResolvedAdForTemplate,
        isDarkMode: Boolean,
        isMediaOverlayDimEnabled: Boolean,
    ): Map<String, View> {
        // Stored before any measuring so the dot drawable chosen during measure matches this bind.
        this.isDarkMode = isDarkMode
        // The main image is always registered, even when the ad has no main_image resource.
        val assetViewMap = mutableMapOf<String, View>().apply {
            put("main_image", media)
        }
        // The product name always uses this theme color, which overrides any text color from its
        // own label option.
        val commonTextColor = if (isDarkMode) {
            ContextCompat.getColor(context, R.color.gfp__ad__shopping_nda_common_text_color_dark)
        } else {
            ContextCompat.getColor(context, R.color.gfp__ad__shopping_nda_common_text_color_light)
        }

        val mainImageResource = resolvedAdForTemplate.getResolvedImageResource("main_image")
        val priceResource = resolvedAdForTemplate.getResolvedLabelResource("body")
        val discountResource = resolvedAdForTemplate.getResolvedLabelResource(EXTRA_TEXT_KEY_DISCOUNT)
        val titleResource = resolvedAdForTemplate.getResolvedLabelResource("title")
        val labelNewResource = resolvedAdForTemplate.getResolvedLabelResource(EXTRA_TEXT_KEY_LABEL_NEW)
        val labelTextResource = resolvedAdForTemplate.getResolvedLabelResource(EXTRA_TEXT_KEY_LABEL_PURCHASE)
        val iconResource = resolvedAdForTemplate.getResolvedImageResource("icon")
        val advertiserResource = resolvedAdForTemplate.getResolvedLabelResource("advertiser")
        val officialResource = resolvedAdForTemplate.getResolvedLabelResource(EXTRA_TEXT_KEY_OFFICIAL)
        val starResource = resolvedAdForTemplate.getResolvedLabelResource(EXTRA_TEXT_KEY_STAR)
        val starCountResource = resolvedAdForTemplate.getResolvedLabelResource(EXTRA_TEXT_KEY_STAR_COUNT)
        val purchaseResource = resolvedAdForTemplate.getResolvedLabelResource(EXTRA_TEXT_KEY_PURCHASE)
        val reviewResource = resolvedAdForTemplate.getResolvedLabelResource(EXTRA_TEXT_KEY_REVIEW)
        val saveResource = resolvedAdForTemplate.getResolvedLabelResource(EXTRA_TEXT_KEY_SAVE)

        // media & image
        nativeAdView.mediaView = media
        // The alt text becomes the media description and is later read back by
        // customContentDescription; it is null when there is no main image.
        media.contentDescription = mainImageResource?.getAltText()

        // label
        label.visibility = View.GONE
        // Each slot is hidden first, so a rebind with a missing asset does not leave stale content
        // visible.
        if (labelNewResource != null) {
            bind(label, labelNewResource)

            val key = EXTRA_TEXT_KEY_LABEL_NEW
            nativeAdView.putCustomView(key, label)
            assetViewMap[key] = label
        }
        // Both label assets share one view: when both are present this bind runs last, so its text
        // shows, and both keys map to the same view.
        if (labelTextResource != null) {
            bind(label, labelTextResource)

            val key = EXTRA_TEXT_KEY_LABEL_PURCHASE
            nativeAdView.putCustomView(key, label)
            assetViewMap[key] = label
        }

        // discountRate
        discount.visibility = View.GONE
        // Discount visibility matters to layout: a visible, nonzero-width discount pushes the
        // price to the right.
        if (discountResource != null) {
            bind(discount, discountResource)

            val key = EXTRA_TEXT_KEY_DISCOUNT
            nativeAdView.putCustomView(key, discount)
            assetViewMap[key] = discount
        }

        // price
        price.visibility = View.GONE
        // The price comes from the standard body asset and is registered as the body view rather
        // than as a custom view.
        if (priceResource != null) {
            bind(price, priceResource)

            val key = "body"
            nativeAdView.bodyView = price
            assetViewMap[key] = price
        }

        // title
        product.visibility = View.GONE
        if (titleResource != null) {
            bind(product, titleResource)
            // Set after bind so the theme color wins over the resource's own color.
            product.setTextColor(commonTextColor)

            val key = "title"
            nativeAdView.titleView = product
            assetViewMap[key] = product
        }

        // All three store views start hidden; each becomes visible only through its own branch
        // below.
        storeIconContainer.visibility = View.GONE
        storeText.visibility = View.GONE
        storeBadge.visibility = View.GONE

        // icon & advertiser & official
        if (iconResource != null) {
            storeIconContainer.visibility = View.VISIBLE

            val key = "icon"
            storeIcon.contentDescription = iconResource.getAltText()
            // The dim overlay over the icon follows the same flag as the media overlay dim.
            storeIconDimmedView.visibility = if (isMediaOverlayDimEnabled) View.VISIBLE else View.GONE
            // The icon loads asynchronously, so the drawable is set later in the callback; on
            // failure the icon stays empty and only a warning is logged.
            ImageLoader.enqueue(
                ImageRequest(iconResource.image.uri),
                object : ImageCallback {
                    override fun onResponse(request: ImageRequest, response: Bitmap) {
                        storeIcon.setImageDrawable(BitmapDrawable(context.resources, response))
                    }

                    override fun onFailure(request: ImageRequest, e: Exception) {
                        NasLogger.warn(LOG_TAG, "Failed to load store icon.")
                    }
                },
            )
            // Registration happens right away, before the bitmap arrives.
            nativeAdView.iconView = storeIcon
            assetViewMap[key] = storeIcon
        }
        // The advertiser text becomes the store name shown to the right of the icon.
        if (advertiserResource != null) {
            bind(storeText, advertiserResource)

            val key = "advertiser"
            nativeAdView.advertiserView = storeText
            assetViewMap[key] = storeText
        }
        // The official mark sits after the store name in the same row.
        if (officialResource != null) {
            bind(storeBadge, officialResource)

            val key = EXTRA_TEXT_KEY_OFFICIAL
            nativeAdView.putCustomView(key, storeBadge)
            assetViewMap[key] = storeBadge
        }

        // badge
        purchaseBadge.visibility = View.GONE
        // The badges are bound one by one in this order, and getBadgeViewListByOrder keeps the
        // same order for measuring and wrapping.
        if (purchaseResource != null) {
            bind(purchaseBadge, purchaseResource)

            val key = EXTRA_TEXT_KEY_PURCHASE
            nativeAdView.putCustomView(key, purchaseBadge)
            assetViewMap[key] = purchaseBadge
        }

        starBadge.visibility = View.GONE
        // The star badge needs both the rating and the count; with only one of them it stays
        // hidden.
        if (starResource != null && starCountResource != null) {
            val starTextColor: Int? = starResource.labelOption.getTextColor(context)
            val starCountTextColor: Int? = starCountResource.labelOption.getTextColor(context)
            val starBorderColor: Int? = starResource.labelOption.getBorderColor(context)

            starBadge.visibility = View.VISIBLE
            // Builds text such as "{star}4.8{dot}1,234", with literal placeholders that image
            // spans cover during measure.
            starBadge.text = STAR_BADGE_SPANNABLE_TEXT.format(starResource.text, starCountResource.text)

            // The cast relies on the view storing its text as Spannable, because spans are added
            // to it in place.
            val starBadgeSpannableText = starBadge.text as Spannable
            // These indices assume the rating is exactly three characters: "{star}" fills 0..5,
            // the rating 6..8, "{dot}" 9..13, and the count starts at 14.
            val starTextStartIndex = 6
            val starTextEndIndex = 9
            starTextColor?.run {
                starBadgeSpannableText.setSpan(
                    ForegroundColorSpan(this),
                    starTextStartIndex,
                    starTextEndIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
            // The rating is bold whether or not it has a color.
            starBadgeSpannableText.setSpan(
                StyleSpan(Typeface.BOLD),
                starTextStartIndex,
                starTextEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            // The count is colored from index 14 (end index 9 plus the five characters of "{dot}")
            // to the end of the text.
            starCountTextColor?.run {
                starBadgeSpannableText.setSpan(
                    ForegroundColorSpan(this),
                    starTextEndIndex + 5,
                    starBadge.text.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
            // Only the star resource's border color is used; the count's border color is ignored.
            starBorderColor?.run {
                starBadge.setBorderColor(this)
            }

            val key = EXTRA_TEXT_KEY_STAR
            nativeAdView.putCustomView(key, starBadge)
            assetViewMap[key] = starBadge
        }

        reviewBadge.visibility = View.GONE
        if (reviewResource != null) {
            bind(reviewBadge, reviewResource)

            val key = EXTRA_TEXT_KEY_REVIEW
            nativeAdView.putCustomView(key, reviewBadge)
            assetViewMap[key] = reviewBadge
        }

        // The save badge is read from the "zzim" asset key.
        saveBadge.visibility = View.GONE
        if (saveResource != null) {
            bind(saveBadge, saveResource)

            val key = EXTRA_TEXT_KEY_SAVE
            nativeAdView.putCustomView(key, saveBadge)
            assetViewMap[key] = saveBadge
        }

        // The map holds only assets that were present, so callers get exactly the views this ad
        // shows.
        return assetViewMap
    }

    /**
     * Builds one spoken description by joining the visible content of each part in reading order
     * and dropping blank entries.
     */
    override val customContentDescription: CharSequence
        get() {
        val starTextDescription = resources.getString(R.string.gfp__ad__shopping_search_star)
        val reviewTextDescription = resources.getString(R.string.gfp__ad__shopping_search_review)

        // In the star badge, the literal "{star}" and "{dot}" placeholders are replaced with
        // localized words so the image-span markers are not read aloud.
        return listOf(
            label.getContentText(),
            media.contentDescription,
            discount.getContentText(),
            price.getContentText(),
            product.getContentText(),
            storeIcon.contentDescription,
            storeText.getContentText(),
            storeBadge.getContentText(),
            purchaseBadge.getContentText(),
            starBadge.getContentText()?.replace(Regex("\\{star\\}"), starTextDescription)?.replace(Regex("\\{dot\\}"), reviewTextDescription),
            reviewBadge.getContentText(),
            saveBadge.getContentText(),
        ).filterNot { it.isNullOrBlank() }.joinToString(" ")
    }

    /**
     * Sizes every child from one ratio of actual to design width. The order matters: the discount
     * is measured before the price and the store badge before the store text, because their widths
     * limit what follows. The star badge's image spans are attached here before it is measured.
     */
    override fun measureAllChildrenWithRatio(width: Int, height: Int) {
        // For example, a 531 px width on a 3.0-density screen gives 531 / (177 × 3) = 1.0, so
        // every dp constant maps to its plain pixel size.
        val ratio = width.toFloat() / baseWidthInPixels

        // The media container is square: its width and height both equal the view width.
        MeasureUtils.measureExactly(width, mediaContainer, width)

        val labelPadding = ratio.toScaled(LABEL_BASE_PADDING_HORIZONTAL_IN_DP).toInt()
        val labelPaddingVertical = ratio.toScaled(LABEL_BASE_PADDING_VERTICAL_IN_DP).toInt()
        label.run {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ratio.toScaled(LABEL_BASE_TEXT_SIZE_IN_DP))
            setPadding(labelPadding, labelPaddingVertical, labelPadding, labelPaddingVertical)
        }
        // The label floats over the image, so it is measured freely against the full width and
        // height.
        MeasureUtils.measureUnspecified(width, label, height)

        val priceTextSize = ratio.toScaled(DISCOUNT_PRICE_BASE_TEXT_SIZE_IN_DP)
        val priceHeight = ratio.toScaled(DISCOUNT_PRICE_HEIGHT_IN_DP).toInt()
        val discountMargin: Float = ratio.toScaled(DISCOUNT_BASE_MARGIN_RIGHT_IN_DP)
        discount.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSize)
        MeasureUtils.measureUnspecified(width, discount, priceHeight)
        // Measured once against the available width, then again with its own measured width and
        // the fixed price-row height.
        MeasureUtils.measureExactly(discount.measuredWidth, discount, priceHeight)

        // The price gets what the discount leaves: with width 531, discount 120 and margin 12, the
        // price may use 399 px; without a discount it may use the full width.
        val priceWidth = if (discount.measuredWidth > 0) {
            width - discount.measuredWidth - discountMargin
        } else {
            width
        }.toInt()
        price.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSize)
        MeasureUtils.measureUnspecified(priceWidth, price, priceHeight)
        MeasureUtils.measureExactly(price.measuredWidth, price, priceHeight)

        // 16.5 dp is the same size getAspectRatioCase uses to count lines, so the line count
        // chosen there matches what is drawn here.
        val productTextSize = DeviceUtils.dpToPixels(context, 16.5f) * ratio
        // Height is fixed per line count from the case (23 or 46 dp scaled); with no case or zero
        // lines the product gets height 0.
        val productHeight = when (aspectRatioCase?.productLineCount) {
            1 -> ratio.toScaled(PRODUCT_BASE_1_LINE_HEIGHT_IN_DP).toInt()
            2 -> ratio.toScaled(PRODUCT_BASE_2_LINE_HEIGHT_IN_DP).toInt()
            else -> 0
        }
        product.run {
            // maxLines follows the case so the text cannot spill past the fixed height.
            maxLines = aspectRatioCase?.productLineCount ?: 0
            setTextSize(TypedValue.COMPLEX_UNIT_PX, productTextSize)
        }
        MeasureUtils.measureExactly(width, product, productHeight)

        val storeMargin = ratio.toScaled(STORE_BASE_MARGIN_TOP_IN_DP)
        val storeHeight = ratio.toScaled(STORE_BASE_HEIGHT_IN_DP).toInt()
        val storeIconSize = ratio.toScaled(STORE_ICON_BASE_SIZE_IN_DP).toInt()
        val storeBadgeMarginVertical = ratio.toScaled(STORE_BADGE_BASE_MARGIN_VERTICAL_IN_DP).toInt()
        val storeBadgePadding = ratio.toScaled(STORE_BADGE_BASE_PADDING_HORIZONTAL_IN_DP).toInt()
        val storeBadgePaddingVertical = ratio.toScaled(STORE_BADGE_BASE_PADDING_VERTICAL_IN_DP).toInt()
        storeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ratio.toScaled(STORE_BASE_TEXT_SIZE_IN_DP))
        storeBadge.run {
            setPadding(storeBadgePadding, storeBadgePaddingVertical, storeBadgePadding, storeBadgePaddingVertical)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ratio.toScaled(STORE_BADGE_BASE_TEXT_SIZE_IN_DP))
        }

        // The icon container is square at the scaled 24 dp size.
        MeasureUtils.measureExactly(storeIconSize, storeIconContainer, storeIconSize)
        // The badge fits inside the store row minus its vertical margins: 24 − 2 × 4 = 16 dp at
        // ratio 1.
        MeasureUtils.measureUnspecified(width, storeBadge, storeHeight - (storeBadgeMarginVertical * 2))
        // The store name gets what remains after the icon and the badge, minus one margin for each
        // of them that has nonzero width. For example, 531 − 60 − 72 − 2 × 12 = 375 px.
        val storeTextMaxWidth =
            width - storeBadge.measuredWidth - storeIconContainer.measuredWidth - (storeMargin * listOf(storeIconContainer.measuredWidth, storeBadge.measuredWidth).count { it > 0 })
        MeasureUtils.measureUnspecified(storeTextMaxWidth.toInt(), storeText, height)
        MeasureUtils.measureExactly(storeText.measuredWidth, storeText, storeHeight)

        val badgeTextSize = ratio.toScaled(BADGE_BASE_TEXT_SIZE_IN_DP)
        val badgeHeight = ratio.toScaled(BADGE_BASE_HEIGHT_IN_DP).toInt()
        val badgePadding = ratio.toScaled(BADGE_BASE_PADDING_HORIZONTAL_IN_DP).toInt()
        // The four bottom badges share text size, horizontal padding and a fixed height; their
        // vertical padding is left as it is.
        getBadgeViewListByOrder().forEach { badgeView ->
            badgeView.run {
                setPadding(badgePadding, paddingTop, badgePadding, paddingBottom)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, badgeTextSize)
            }
            MeasureUtils.measureUnspecified(width, badgeView, height)
            MeasureUtils.measureExactly(badgeView.measuredWidth, badgeView, badgeHeight)
        }

        // The span sizes are computed before the visibility check, but spans are only added when
        // the badge is shown and so holds the placeholder text.
        starBadge.run {
            val starBadgeStarSize = ratio.toScaled(STAR_BADGE_BASE_STAR_SIZE_IN_DP).toInt()
            val starBadgeDotSize = ratio.toScaled(STAR_BADGE_BASE_DOT_SIZE_IN_DP).toInt()
            val starOrDotMargin = ratio.toScaled(STAR_BADGE_BASE_PADDING_HORIZONTAL_IN_DP)
            // A hidden star badge may not hold the placeholder text, so its spans are skipped.
            if (visibility != View.VISIBLE) return@run
            val starBadgeSpannableText = text as Spannable
            // replaces the "{star}" placeholder with the star icon
            starBadgeSpannableText.setSpan(
                CenteredImageSpan(
                    context,
                    R.drawable.gfp__ad__badge_rating_star,
                    Rect(0, 0, starBadgeStarSize, starBadgeStarSize),
                    0f,
                    starOrDotMargin,
                ),
                0,
                6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )

            // replaces the "{dot}" placeholder with the dot icon
            starBadgeSpannableText.setSpan(
                CenteredImageSpan(
                    context,
                    if (isDarkMode) R.drawable.gfp__ad__badge_rating_dot_dark else R.drawable.gfp__ad__badge_rating_dot_light,
                    Rect(0, 0, starBadgeDotSize, starBadgeDotSize),
                    starOrDotMargin,
                    starOrDotMargin,
                ),
                9,
                14,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        // The star badge is measured again after the spans, because the icons change its width.
        MeasureUtils.measureUnspecified(width, starBadge, height)
        MeasureUtils.measureExactly(starBadge.measuredWidth, starBadge, badgeHeight)
    }

    /**
     * Places children top to bottom, each anchored to the bottom of the nearest visible view above
     * it. This is why hidden views are skipped when picking an anchor. The ratio here comes from
     * the measured width in dp.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val ratio = measuredWidthInDp / baseWidthInDp

        // The image sits at the top-left and every row below is offset from its bottom.
        mediaContainer.layoutCompat(0, 0)

        // The label is inset by the same scaled margin on both axes, over the image's corner.
        val labelMargin = ratio.toScaled(LABEL_BASE_MARGIN_IN_DP).toInt()
        val labelX = labelMargin
        val labelY = labelMargin
        label.layoutCompat(labelX, labelY)

        val priceSpace = ratio.toScaled(DISCOUNT_PRICE_MARGIN_TOP_IN_DP)
        val discountHorizontalMargin = ratio.toScaled(DISCOUNT_BASE_MARGIN_RIGHT_IN_DP).toInt()
        val priceBaseY = mediaContainer.bottom + priceSpace.toInt()
        // Shifts the discount so its baseline lines up with the price's. For example, price
        // baseline 18 and discount baseline 15 move the discount down 3 px.
        val discountY = if (discount.baseline != price.baseline) {
            priceBaseY + (price.baseline - discount.baseline)
        } else {
            priceBaseY
        }
        discount.layoutCompat(0, discountY)

        // The price starts after the discount and its margin only when the discount is visible and
        // has width; otherwise it is flush left.
        val priceX = if (discount.visibility == View.VISIBLE && discount.measuredWidth > 0) discount.measuredWidth + discountHorizontalMargin else 0
        price.layoutCompat(priceX, priceBaseY)

        // The product name hangs under the price when shown, otherwise directly under the image.
        var productView: View = mediaContainer
        if (price.visibility == View.VISIBLE) productView = price

        val productTopMargin = ratio.toScaled(PRODUCT_BASE_MARGIN_TOP_IN_DP).toInt()
        val productY = productView.bottom + productTopMargin
        product.layoutCompat(0, productY)

        // The store row anchors to the product name if it is visible, otherwise to the product
        // name's own anchor.
        var storeTopView: View = productView
        if (product.visibility == View.VISIBLE) storeTopView = product

        val storeMarginY = ratio.toScaled(STORE_BASE_MARGIN_TOP_IN_DP)
        val storeY = storeTopView.bottom + storeMarginY.toInt()
        val storeMarginX = ratio.toScaled(STORE_BASE_PADDING_HORIZONTAL_IN_DP).toInt()
        // The store name starts after the icon plus a margin, or at 0 when the icon has no width.
        val storeTextX = storeIconContainer.run { if (this.measuredWidth > 0) this.measuredWidth + storeMarginX else 0 }
        // The official badge follows the store name in the same way, adding only the parts that
        // have width.
        val storeBadgeX = storeTextX + storeText.run { if (this.measuredWidth > 0) this.measuredWidth + storeMarginX else 0 }
        storeIconContainer.layoutCompat(0, storeY)
        storeText.layoutCompat(storeTextX, storeY)
        // The badge is pushed down by one store margin so it sits inside the taller store row.
        storeBadge.layoutCompat(storeBadgeX, storeY + storeMarginY.toInt())

        // The badge row anchors to the store name if it is shown, else the product name, else the
        // store row's anchor.
        var badgeDependencyView: View = storeTopView
        if (storeText.visibility == View.VISIBLE) {
            badgeDependencyView = storeText
        } else if (product.visibility == View.VISIBLE) {
            badgeDependencyView = product
        }
        val badgeMargin = ratio.toScaled(BADGE_BASE_MARGIN_TOP_IN_DP)
        val badgeMarginHorizontal = ratio.toScaled(BADGE_BASE_MARGIN_HORIZONTAL_IN_DP).toInt()
        val badgeY = badgeDependencyView.bottom + badgeMargin.toInt()
        var badgeX = 0
        getBadgeViewListByOrder().forEach {
            it.layoutCompat(badgeX, badgeY)
            // A badge whose right edge passes the view width (design width scaled by the ratio) is
            // hidden after placement, so the row never wraps to a second line.
            if ((badgeX + it.measuredWidth) > ratio.toScaled(baseWidthInDp)) {
                it.visibility = View.GONE
            }
            // The x position advances by the badge width plus a margin only for badges with width;
            // a badge hidden here still advances it by its measured width.
            badgeX += (it.measuredWidth + it.run { if (this.measuredWidth > 0) badgeMarginHorizontal else 0 })
        }
    }

    /**
     * Each touch event is reported to DetectTouchUtils before the normal dispatch.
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

    /**
     * Fixed left-to-right order of the bottom badge row, shared by measure and layout.
     */
    private fun getBadgeViewListByOrder(): List<NasTextView> = listOf(purchaseBadge, starBadge, reviewBadge, saveBadge)

    /**
     * Multiplies the ratio by a dp value converted to pixels. For example, ratio 1.2 and 8 dp at
     * density 2 give 1.2 × 16 = 19.2 px.
     */
    private fun Float.toScaled(value: Float) = this * DeviceUtils.dpToPixels(context, value)

    companion object {
        private const val LOG_TAG = "ShoppingSearchView"

        // Label
        private const val EXTRA_TEXT_KEY_LABEL_NEW = "newproduct"
        // When both label keys are present, this one's text is shown because it is bound second.
        private const val EXTRA_TEXT_KEY_LABEL_PURCHASE = "labeltext"
        private const val LABEL_BASE_MARGIN_IN_DP = 8.0f
        private const val LABEL_BASE_PADDING_HORIZONTAL_IN_DP = 8.0f
        private const val LABEL_BASE_PADDING_VERTICAL_IN_DP = 6.0f
        private const val LABEL_BASE_TEXT_SIZE_IN_DP = 12.0f

        // Base
        private const val BASE_WIDTH_IN_DP = 177.0f

        // Extra Price
        private const val EXTRA_TEXT_KEY_DISCOUNT = "discount"
        // The same value is the gap between the discount and the price in both measure and layout.
        private const val DISCOUNT_BASE_MARGIN_RIGHT_IN_DP = 4.0f
        private const val DISCOUNT_PRICE_BASE_TEXT_SIZE_IN_DP = 15.0f
        private const val DISCOUNT_PRICE_HEIGHT_IN_DP = 22.0f
        private const val DISCOUNT_PRICE_MARGIN_TOP_IN_DP = 8.0f

        // Product
        private const val PRODUCT_TEXT_LINE_SPACING_MULTIPLIER = 1.25f
        private const val PRODUCT_BASE_MARGIN_TOP_IN_DP = 4.0f
        private const val PRODUCT_BASE_TEXT_SIZE_IN_DP = 16.0f
        // The two-line height is exactly twice the one-line height, so the product text area
        // scales with the line count.
        private const val PRODUCT_BASE_1_LINE_HEIGHT_IN_DP = 23.0f
        private const val PRODUCT_BASE_2_LINE_HEIGHT_IN_DP = 46.0f

        // Store
        private const val STORE_BASE_HEIGHT_IN_DP = 24.0f
        private const val STORE_BASE_PADDING_HORIZONTAL_IN_DP = 4.0f
        private const val STORE_BASE_MARGIN_TOP_IN_DP = 4.0f
        private const val STORE_BASE_TEXT_SIZE_IN_DP = 15.0f
        private const val STORE_ICON_BASE_SIZE_IN_DP = 24.0f
        private const val STORE_BADGE_BASE_MARGIN_VERTICAL_IN_DP = 4.0f
        private const val STORE_BADGE_BASE_PADDING_HORIZONTAL_IN_DP = 4.0f
        private const val STORE_BADGE_BASE_PADDING_VERTICAL_IN_DP = 2.0f
        private const val STORE_BADGE_BASE_TEXT_SIZE_IN_DP = 11.0f

        // Badge
        private const val BADGE_BASE_MARGIN_TOP_IN_DP = 8.0f
        private const val BADGE_BASE_MARGIN_HORIZONTAL_IN_DP = 4.0f
        private const val BADGE_BASE_TEXT_SIZE_IN_DP = 12.0f
        private const val BADGE_BASE_HEIGHT_IN_DP = 18.0f
        private const val BADGE_BASE_PADDING_HORIZONTAL_IN_DP = 4.0f

        // Special
        private const val EXTRA_TEXT_KEY_OFFICIAL = "official"
        private const val EXTRA_TEXT_KEY_STAR = "star"
        private const val EXTRA_TEXT_KEY_STAR_COUNT = "starcount"
        private const val EXTRA_TEXT_KEY_PURCHASE = "purchase"
        private const val EXTRA_TEXT_KEY_REVIEW = "review"
        private const val EXTRA_TEXT_KEY_SAVE = "zzim"

        private const val STAR_BADGE_BASE_STAR_SIZE_IN_DP = 11.0f
        private const val STAR_BADGE_BASE_DOT_SIZE_IN_DP = 3.0f
        private const val STAR_BADGE_BASE_PADDING_HORIZONTAL_IN_DP = 2.0f

        // Positional format: the first %s is the rating and the second is the count. The
        // placeholder lengths (6 and 5) fix the span indices used in bind and measure.
        private const val STAR_BADGE_SPANNABLE_TEXT = "{star}%s{dot}%s"

        // Chooses the layout case before binding, from the ad data alone. It returns null only
        // when no constant matches the computed flags.
        @JvmStatic
        fun getAspectRatioCase(
            viewGroup: ViewGroup,
            resolvedAd: ResolvedAdForTemplate,
        ): ShoppingSearchCase? {
            val context = viewGroup.context

            // Builds text measurement parameters from a fresh NasTextView at 16.5 dp, the 177 dp
            // design width and the 1.25 line-spacing multiplier, so the line count matches a
            // design-width render.
            val textMeasurementParams = TextViewUtils.TextMeasurementParams.copyWith(
                TextViewUtils.getTextMeasurementParams(NasTextView(context)),
                TextPaint().apply {
                    textSize = DeviceUtils.dpToPixels(context, 16.5f)
                },
                DeviceUtils.dpToPixels(context, BASE_WIDTH_IN_DP).toInt(),
                PRODUCT_TEXT_LINE_SPACING_MULTIPLIER,
            )
            // A missing title counts as 0 lines, and longer titles are capped at 2. For example, a
            // title that would need 3 lines selects a 2-line case.
            val productLineCount = resolvedAd.getResolvedLabelResource("title")?.text?.let { text ->
                TextViewUtils.getLineCount(textMeasurementParams, text).coerceAtMost(2)
            } ?: 0

            // A store row is chosen by the advertiser asset alone; an icon or official mark
            // without an advertiser does not add one.
            val hasStore = resolvedAd.getResolvedLabelResource("advertiser") != null
            // Any one of the four badge assets is enough; the star asset counts even without its
            // count.
            val hasBadge = listOf(
                resolvedAd.getResolvedLabelResource(EXTRA_TEXT_KEY_STAR),
                resolvedAd.getResolvedLabelResource(EXTRA_TEXT_KEY_PURCHASE),
                resolvedAd.getResolvedLabelResource(EXTRA_TEXT_KEY_REVIEW),
                resolvedAd.getResolvedLabelResource(EXTRA_TEXT_KEY_SAVE),
            ).any { it != null }

            // With lines in 0..2 and two boolean flags, exactly one of the twelve constants
            // matches.
            return ShoppingSearchCase.values().firstOrNull {
                it.productLineCount == productLineCount && it.hasStore == hasStore && it.hasBadge == hasBadge
            }
        }
    }
}
