/*
 * Lays out and binds one shopping slot as a square product image with an optional title under it.
 * The title takes one line, two lines, or is left out. The companion's getAspectRatioCase picks
 * one of three Shopping1Plus3Case values from the ad's slot type, its slot position and how many
 * lines the title needs at base width. Each case sets the base height, the title margin, the title
 * height and line count, and the image corner radius. bindAndGetClickableViewsInternal,
 * measureAllChildrenWithRatio and onLayout then read the chosen aspectRatioCase to fill, size and
 * place the image container and the title.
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
import androidx.annotation.VisibleForTesting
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

internal class Shopping1Plus3View internal constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int
) : SlotNativeTemplateView<Shopping1Plus3View.Shopping1Plus3Case>(
    context, attributeSet, defStyleAttr
), ViewExtensions {
    private val mediaContainer: NasFrameLayout
    private val media: GfpMediaView
    private val product: TextView
    /**
     * The setter pushes each new radius to mediaContainer, so assigning the property is enough to
     * round the image corners.
     */
    private var mediaViewRadius = 0f
        set(radius) {
            field = radius
            mediaContainer.setCornerRadius(radius)
        }

    internal constructor(context: Context) : this(context, null, 0)
    internal constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    )

    init {
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__shopping_1plus3_view, this)
        mediaContainer = findViewById(R.id.media_container)
        media = findViewById(R.id.media)
        product = findViewById(R.id.product)
    }

    override fun bindAndGetClickableViewsInternal(
        nativeAdView: GfpNativeAdView,
        resolvedAd: ResolvedAdForTemplate,
        isDarkMode: Boolean,
        isMediaOverlayDimEnabled: Boolean
    ): Map<String, View> {
        // The corner radius is applied only when a case is set: 4dp for the two title cases and 0
        // for NO_PRODUCT.
        aspectRatioCase?.cornerRadius?.also {
            mediaViewRadius = dpToPixelsAsFloatCompat(it)
        }

        nativeAdView.mediaView = media

        // The returned map is keyed by asset name: "main_image" always, and "title" only when the
        // title is shown.
        val clickableViews = mutableMapOf("main_image" to media as View)

        val textColor = if (isDarkMode) {
            ContextCompat.getColor(context, R.color.gfp__ad__shopping_nda_common_text_color_dark)
        } else {
            ContextCompat.getColor(context, R.color.gfp__ad__shopping_nda_common_text_color_light)
        }

        val mainImage = resolvedAd.getResolvedImageResource("main_image")
        val titleLabel = resolvedAd.getResolvedLabelResource("title")

        // contentDescription
        media.contentDescription = mainImage?.let { it.getAltText() }

        // title
        product.visibility = View.GONE
        // The title is made GONE just above, before this check, so a rebind under NO_PRODUCT or
        // without a title label leaves no stale title visible.
        if (aspectRatioCase != Shopping1Plus3Case.NO_PRODUCT) {
            if (titleLabel != null) {
                product.visibility = View.VISIBLE
                product.text = titleLabel.text
                product.setTextColor(textColor)
                nativeAdView.titleView = product

                clickableViews["title"] = product
            }
        }

        return clickableViews
    }

    override val customContentDescription: CharSequence
        get() {
        // Joins the image description and the visible title with a space, then trims, so a missing
        // side leaves no stray space. A null description becomes an empty string.
        return "${media.contentDescription ?: ""} ${if (product.visibility == View.VISIBLE) product.text else ""}".trim()
    }

    override fun measureAllChildrenWithRatio(width: Int, height: Int) {
        // Scale factor of the actual width against the base width. For example, a width equal to
        // 230dp in pixels over a 115dp base gives 2.
        val ratio = width.toFloat() / DeviceUtils.dpToPixels(context, baseWidthInDp)

        // media container
        MeasureUtils.measureExactly(width, mediaContainer, width)

        // title
        val defaultTitleSize = DeviceUtils.dpToPixels(context, PRODUCT_BASE_TEXT_SIZE_IN_DP + 0.5f)

        // Caps the title height at the case's productHeightInDp scaled by ratio, so PRODUCT2 at
        // ratio 2 gets 88dp in pixels. With no case the height is 0.
        val titleMaxHeight =
            aspectRatioCase?.productHeightInDp?.let { dpToPixelsCompat(it * ratio) }
                ?: 0
        // Font size grows with width, so the line count measured at base width in
        // getAspectRatioCase still holds.
        val titleSize = defaultTitleSize * ratio

        // With no case, maxLines becomes 0.
        product.maxLines = aspectRatioCase?.productLineCount ?: 0
        product.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)

        MeasureUtils.measureExactly(width, product, titleMaxHeight)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Uses the same scale as measuring, but computed from the measured width in dp.
        val ratio = measuredWidthInDp / baseWidthInDp

        // media container
        mediaContainer.layoutCompat(0, 0)

        // title
        val titleTopMargin =
            (dpToPixelsCompat(aspectRatioCase?.productTopMarginInDp ?: 0f) * ratio).toInt()
        // The title sits under the square image plus the scaled margin. With PRODUCT1 at ratio 1
        // that is 115dp + 8dp.
        val titleTop = mediaContainer.measuredHeight + titleTopMargin
        product.layoutCompat(0, titleTop)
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

    @Suppress("MagicNumber")
    internal enum class Shopping1Plus3Case(
        val key: Int,
        override val baseHeightInDp: Float,
        val productTopMarginInDp: Float,
        val cornerRadius: Float,
        val productHeightInDp: Float,

        val productLineCount: Int,
    ) : SlotNativeTemplateView.AspectRatioCase {
        /**
         * Each base height is the 115dp square plus margin plus title height: 115 + 8 + 22 = 145
         * and 115 + 8 + 44 = 167.
         */
        PRODUCT1(PRODUCT_1_LINE_KEY, 145f, 8f, 4f, 22f, 1),
        PRODUCT2(PRODUCT_2_LINE_KEY, 167f, 8f, 4f, 44f, 2),
        /**
         * With no title, the base height equals the base width, so the slot is just the square
         * image.
         */
        NO_PRODUCT(NO_PRODUCT_LINE_KEY, MEDIA_BASE_HEIGHT_IN_DP, 0f, 0f, 0f, 0);

        override val baseWidthInDp: Float = MEDIA_BASE_WIDTH_IN_DP

        companion object {
            // Returns the case whose key matches, or null if none does
            @JvmStatic
            fun parse(key: Int): Shopping1Plus3Case? {
                // Walks the values in declaration order. Each key is distinct, so at most one case
                // matches.
                for (case in values()) {
                    if (case.key == key) {
                        return case
                    }
                }
                return null
            }
        }
    }

    companion object {
        private const val MEDIA_BASE_WIDTH_IN_DP = 115f

        private const val MEDIA_BASE_HEIGHT_IN_DP = 115f
        private const val PRODUCT_BASE_TEXT_SIZE_IN_DP = 15f
        private const val PRODUCT_TEXT_LINE_SPACING_MULTIPLIER = 1.2666667f

        @VisibleForTesting
        internal const val PRODUCT_1_LINE_KEY = 1

        @VisibleForTesting
        internal const val PRODUCT_2_LINE_KEY = 4

        @VisibleForTesting
        internal const val NO_PRODUCT_LINE_KEY = 8

        @JvmStatic
        fun getAspectRatioCase(
            viewGroup: ViewGroup,
            resolvedAd: ResolvedAdForTemplate
        ): Shopping1Plus3Case? {
            val context = viewGroup.context
            val textView = NasTextView(context)
            // Sets up measurement at base size: a 15.5dp font and a 115.5dp maximum width,
            // matching the +0.5 used for the on-screen font.
            val textMeasurementParams = TextViewUtils.getTextMeasurementParams(textView).let {
                val titlePaint = TextPaint().apply {
                    textSize = DeviceUtils.dpToPixels(context, PRODUCT_BASE_TEXT_SIZE_IN_DP + 0.5f)
                }
                val titleTextLineSpacingMultiplier = PRODUCT_TEXT_LINE_SPACING_MULTIPLIER
                val viewMaxWidthInPixels = DeviceUtils.dpToPixels(context, MEDIA_BASE_WIDTH_IN_DP + 0.5f).toInt()

                TextViewUtils.TextMeasurementParams.copyWith(
                    it, titlePaint, viewMaxWidthInPixels, titleTextLineSpacingMultiplier
                )
            }
            // Null when the ad has no title label or no title text. That null later falls through
            // to the two-line case.
            val measuredLineCount = resolvedAd.getResolvedLabelResource("title")?.text?.let {
                TextViewUtils.getLineCount(textMeasurementParams, it)
            }
            // Position 0 of a slot that is not SLIDE_HORIZONTAL_ONE_LINE gets NO_PRODUCT. Every
            // other slot picks by line count: exactly 1 gives PRODUCT1, and anything else, null
            // included, gives PRODUCT2.
            val productCaseKey = when {
                resolvedAd.slotsType == AdStyleSlotsType.SLIDE_HORIZONTAL_ONE_LINE -> null
                resolvedAd.slotPosition != 0 -> null
                else -> NO_PRODUCT_LINE_KEY
            } ?: if (measuredLineCount == 1) PRODUCT_1_LINE_KEY else PRODUCT_2_LINE_KEY
            // The key is always 1, 4 or 8, so parse finds a case for each path.
            return Shopping1Plus3Case.parse(productCaseKey)
        }
    }
}
