/*
 * Renders a native shopping-label ad template. bindAndGetClickableViews fills the inflated child
 * views from a NativeAssetProvider, picks light or dark colours, registers each shown view on the
 * GfpNativeAdView and returns them keyed by asset name. Sizing comes from a ShoppingLabelViewCase
 * chosen from the view's measured width in dp, whose base dimensions are multiplied by a scale
 * factor: the actual height over the base height. measureAllChildrenWithRatio sizes every child
 * from the visibility that binding set, and onLayout places them from those measured sizes. Up to
 * two badges, text or image, sit below the body, either in one row or stacked when the row is
 * wider than the body.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple.shoppinglabel

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.ui.NasImageView
import com.naver.ads.ui.NasTextView
import com.naver.ads.util.MeasureUtils
import com.naver.gfpsdk.GfpAdChoicesView
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.mediation.NativeAssetProvider
import com.naver.gfpsdk.mediation.NativeSimpleTemplateView
import com.naver.gfpsdk.mediation.nda.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

/**
 * Holds references to the inflated children; every position and size is derived from the current
 * width case and the height-based scale factor.
 */
internal class ShoppingLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NativeSimpleTemplateView(context, attrs, defStyleAttr) {
    private val advertiser: TextView
    private val newBadge: TextView
    private val attentionBadge: NasTextView
    private val topDivider: View
    private val mediaContainer: NasFrameLayout
    private val media: GfpMediaView
    private val body: TextView
    private val firstBadgeContainer: NasFrameLayout
    private val firstImageBadge: NasImageView
    private val firstTextBadge: NasTextView
    private val secondBadgeContainer: NasFrameLayout
    private val secondImageBadge: NasImageView
    private val secondTextBadge: NasTextView
    /**
     * One bottom slot shared by the CTA and the bottom divider. Binding shows the divider only
     * when there is no CTA, and measuring gives the slot either CTA height or divider height to
     * match.
     */
    private val ctaOrBottomDividerContainer: FrameLayout
    private val cta: NasTextView
    private val bottomDivider: View
    private val notice: TextView
    private val adChoicesView: GfpAdChoicesView

    /**
     * Inflates the layout into this view, so each findViewById below must find its id in that
     * layout; the fields are non-null types assigned once here.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__shopping_label_view, this)
        advertiser = findViewById(R.id.advertiser)
        newBadge = findViewById(R.id.new_badge)
        attentionBadge = findViewById(R.id.attention_badge)
        topDivider = findViewById(R.id.top_divider)
        mediaContainer = findViewById(R.id.media_container)
        media = findViewById(R.id.media)
        body = findViewById(R.id.body)
        firstBadgeContainer = findViewById(R.id.first_badge_container)
        firstImageBadge = findViewById(R.id.first_image_badge)
        firstTextBadge = findViewById(R.id.first_text_badge)
        secondBadgeContainer = findViewById(R.id.second_badge_container)
        secondImageBadge = findViewById(R.id.second_image_badge)
        secondTextBadge = findViewById(R.id.second_text_badge)
        ctaOrBottomDividerContainer = findViewById(R.id.cta_or_bottom_divider_container)
        cta = findViewById(R.id.cta)
        bottomDivider = findViewById(R.id.bottom_divider)
        notice = findViewById(R.id.notice)
        adChoicesView = findViewById(R.id.ad_choices)
    }

    /**
     * Width-to-height ratio of the badge image's drawable, used to scale an image badge to the
     * shared badge height; e.g. a 120x40 drawable gives 3.0. Binding sets the drawable from the
     * asset before the badge is made visible.
     */
    private fun getAspectRatioOfDrawable(imageView: ImageView): Float {
        return imageView.drawable.intrinsicWidth / imageView.drawable.intrinsicHeight.toFloat()
    }

    /**
     * Width of the visible badges laid out in a single row: the first container's width, plus
     * spacing and the second container's width when the second is shown. E.g. 60 px and 50 px
     * badges with 4 px spacing give 114; a hidden badge adds nothing. It reads measured widths, so
     * the badge containers must be measured first.
     */
    private fun getBadgesAreaWidth(scaleFactor: Float): Int {
        val firstBadgeWidth = firstBadgeContainer.measuredWidth
        val secondBadgeWidth = secondBadgeContainer.measuredWidth
        val badgeSpaceInPixels = case.getBadgeSpaceInPixels(scaleFactor)

        var badgesAreaWidth = if (isFirstBadgeVisible()) firstBadgeWidth else 0
        if (isSecondBadgeVisible()) badgesAreaWidth += badgeSpaceInPixels + secondBadgeWidth

        return badgesAreaWidth
    }

    /**
     * Height of the body plus its badges, used in onLayout to centre that block against the media.
     * The first badge adds its top margin and height; the second badge's height and spacing are
     * added only when the body is narrower than the badge row, i.e. when the badges are stacked.
     * E.g. body 80, margin 6, badges 20 and 20, space 4, stacked: 80+6+20+4+20 = 130.
     */
    private fun getBodyAndBadgesAreaHeight(scaleFactor: Float): Int {
        val bodyWidth = body.measuredWidth
        var bodyAndBadgesAreaHeight = body.measuredHeight
        val firstBadgeHeight = firstBadgeContainer.measuredHeight
        val secondBadgeHeight = secondBadgeContainer.measuredHeight
        val badgeSpaceInPixels = case.getBadgeSpaceInPixels(scaleFactor)
        val badgeMarginTopInPixels = case.getBadgeMarginTopInPixels(scaleFactor)
        val badgesAreaWidth = getBadgesAreaWidth(scaleFactor)

        if (isFirstBadgeVisible()) bodyAndBadgesAreaHeight += badgeMarginTopInPixels + firstBadgeHeight
        if (bodyWidth < badgesAreaWidth) bodyAndBadgesAreaHeight += badgeSpaceInPixels + secondBadgeHeight

        return bodyAndBadgesAreaHeight
    }

    /**
     * Chooses the size table by the measured width in dp, with upper bounds of 250, 320, 360, 375
     * and 414, and Width467 for anything wider. A new case is built on every read and also depends
     * on whether the CTA is visible, so results change after binding toggles the CTA. E.g. 300 dp
     * falls in Width320.
     */
    private val case: ShoppingLabelViewCase
        get() {
            val isCtaVisible = cta.getVisibility() == View.VISIBLE
            val context = getContext()

            return if (getMeasuredWidthInDp() <= 250) {
                Width250(context, isCtaVisible)
            } else if (getMeasuredWidthInDp() <= 320) {
                Width320(context, isCtaVisible)
            } else if (getMeasuredWidthInDp() <= 360) {
                Width360(context, isCtaVisible)
            } else if (getMeasuredWidthInDp() <= 375) {
                Width375(context, isCtaVisible)
            } else if (getMeasuredWidthInDp() <= 414) {
                Width414(context, isCtaVisible)
            } else {
                Width467(context, isCtaVisible)
            }
        }

    /**
     * A badge slot counts as shown when either its text or its image view is visible; binding
     * makes at most one view of each pair visible.
     */
    private fun isFirstBadgeVisible(): Boolean {
        return firstTextBadge.getVisibility() == View.VISIBLE ||
                firstImageBadge.getVisibility() == View.VISIBLE
    }

    private fun isSecondBadgeVisible(): Boolean {
        return secondTextBadge.getVisibility() == View.VISIBLE ||
                secondImageBadge.getVisibility() == View.VISIBLE
    }

    /**
     * Binds assets for light or dark mode and returns the views that should receive clicks, keyed
     * by asset name. The advertiser, attention badge, body, badges, CTA and notice are each hidden
     * first and shown only when their asset is present, so rebinding with fewer assets leaves no
     * stale views visible.
     */
    override fun bindAndGetClickableViews(
        nativeAdView: GfpNativeAdView,
        nativeAssetProvider: NativeAssetProvider,
        isDarkMode: Boolean
    ): Map<String, View> {
        val result = mutableMapOf<String, View>()
        // All assets are read up front; a null asset means its view stays hidden and is left out
        // of the returned map.
        val advertiserAsset = nativeAssetProvider.advertiserNameWithOption
        val noticeBadgeAsset = nativeAssetProvider.getExtraTextWithOption(EXTRA_TEXT_KEY_ATTENTION_BADGE)
        val bodyAsset = nativeAssetProvider.bodyWithOption
        val imageBadgeAsset1 = nativeAssetProvider.getExtraImage(EXTRA_IMAGE_KEY_LABEL)
        val imageBadgeAsset2 = nativeAssetProvider.getExtraImage(EXTRA_IMAGE_KEY_LABEL_2)
        val textBadgeAsset1 = nativeAssetProvider.getExtraTextWithOption(EXTRA_TEXT_KEY_LABEL_TEXT)
        val textBadgeAsset2 = nativeAssetProvider.getExtraTextWithOption(EXTRA_TEXT_KEY_LABEL_TEXT_2)
        val ctaAsset = nativeAssetProvider.callToActionWithOption
        val noticeAsset = nativeAssetProvider.noticeWithOption

        advertiser.visibility = GONE

        if (advertiserAsset != null) {
            advertiser.visibility = VISIBLE
            advertiser.text = advertiserAsset.text
            advertiser.setTextColor(
                getColorCompat(
                    this,
                    if (isDarkMode) R.color.gfp__ad__shopping_label_advertiser_text_color_dark
                    else R.color.gfp__ad__shopping_label_advertiser_text_color_light
                )
            )
            nativeAdView.advertiserView = advertiser
            result["advertiser"] = advertiser
        }

        // The new badge only gets its colour here; its visibility and text are left as they are.
        newBadge.setTextColor(
            getColorCompat(
                this,
                if (isDarkMode) R.color.gfp__ad__shopping_label_new_badge_text_color_dark
                else R.color.gfp__ad__shopping_label_new_badge_text_color_light
            )
        )

        attentionBadge.visibility = GONE

        if (noticeBadgeAsset != null) {
            attentionBadge.visibility = VISIBLE
            attentionBadge.text = noticeBadgeAsset.text
            attentionBadge.setTextColor(
                getColorCompat(
                    this,
                    if (isDarkMode) R.color.gfp__ad__shopping_label_notice_badge_text_color_dark
                    else R.color.gfp__ad__shopping_label_notice_badge_text_color_light
                )
            )
            attentionBadge.setBorderColor(
                getColorCompat(
                    this,
                    if (isDarkMode) R.color.gfp__ad__shopping_label_notice_badge_border_color_dark
                    else R.color.gfp__ad__shopping_label_notice_badge_border_color_light
                )
            )
            // The attention badge is registered as a custom view under the same key that was used
            // to fetch its text asset.
            nativeAdView.putCustomView(EXTRA_TEXT_KEY_ATTENTION_BADGE, attentionBadge)
            result[EXTRA_TEXT_KEY_ATTENTION_BADGE] = attentionBadge
        }

        topDivider.setBackgroundColor(
            getColorCompat(
                this,
                if (isDarkMode) R.color.gfp__ad__shopping_label_divider_color_dark
                else R.color.gfp__ad__shopping_label_divider_color_light
            )
        )
        // The media view is registered and added to the returned map unconditionally, whatever
        // other assets are present.
        nativeAdView.mediaView = media
        result["main_image"] = media

        body.visibility = GONE

        if (bodyAsset != null) {
            body.visibility = VISIBLE
            body.text = bodyAsset.text
            body.setTextColor(
                getColorCompat(
                    this,
                    if (isDarkMode) R.color.gfp__ad__shopping_label_body_text_color_dark
                    else R.color.gfp__ad__shopping_label_body_text_color_light
                )
            )
            nativeAdView.bodyView = body
            result["body"] = body
        }

        // Badge slots are filled in a fixed priority: first text label, first image label, second
        // image label, second text label, stopping once two are shown. badgeCount tracks how many
        // slots are taken, so each new badge lands in the first free slot.
        firstImageBadge.visibility = GONE
        firstTextBadge.visibility = GONE
        secondImageBadge.visibility = GONE
        secondTextBadge.visibility = GONE

        var badgeCount = 0;
        if (textBadgeAsset1 != null) {
            firstTextBadge.visibility = VISIBLE
            firstTextBadge.text = textBadgeAsset1.text
            // Asset colours win. Without a text colour the default badge text colour is used, and
            // without a background colour the gradient drawable is used.
            textBadgeAsset1.getTextColor(getContext())?.let {
                firstTextBadge.setTextColor(it)
            } ?: run {
                firstTextBadge.setTextColor(this.getColorCompat(R.color.gfp__ad__shopping_label_badge_text_color))
            }
            textBadgeAsset1.getBgColor(getContext())?.let {
                firstTextBadge.setBackgroundColor(it)
            } ?: run {
                firstTextBadge.background = getDrawableCompat(
                    this,
                    R.drawable.gfp__ad__shopping_label_badge_gradient
                )
            }
            nativeAdView.putCustomView(EXTRA_TEXT_KEY_LABEL_TEXT, firstTextBadge)
            result[EXTRA_TEXT_KEY_LABEL_TEXT] = firstTextBadge
            badgeCount++
        }

        val customImageViews = nativeAdView.customImageViews

        if (imageBadgeAsset1 != null) {
            // The pre-increment picks the slot: with no first text badge this image goes to the
            // first slot, otherwise to the second. E.g. a text label plus an image label gives
            // firstTextBadge and secondImageBadge.
            val imageBadge = if (++badgeCount == 1) firstImageBadge else secondImageBadge
            imageBadge.visibility = VISIBLE
            imageBadge.setImageDrawable(imageBadgeAsset1.drawable)
            customImageViews[EXTRA_IMAGE_KEY_LABEL] = imageBadge
            result[EXTRA_IMAGE_KEY_LABEL] = imageBadge
        }

        // Only considered while a slot is free; when a text label and the first image are already
        // shown, this image is dropped.
        if (imageBadgeAsset2 != null && badgeCount < 2) {
            val imageBadge = if (++badgeCount == 1) firstImageBadge else secondImageBadge
            imageBadge.visibility = VISIBLE
            imageBadge.setImageDrawable(imageBadgeAsset2.drawable)
            customImageViews[EXTRA_IMAGE_KEY_LABEL_2] = imageBadge
            result[EXTRA_IMAGE_KEY_LABEL_2] = imageBadge
        }

        secondTextBadge.visibility = GONE

        // The second text label has the lowest priority and appears only when fewer than two
        // badges precede it; with none before it, it takes the first text slot.
        if (textBadgeAsset2 != null && badgeCount < 2) {
            val textBadge = when (++badgeCount) {
                1 -> firstTextBadge
                else -> secondTextBadge
            }.apply {
                visibility = VISIBLE
                text = textBadgeAsset2.text
                textBadgeAsset2.getTextColor(this@ShoppingLabelView.getContext())?.let {
                    setTextColor(it)
                } ?: run {
                    setTextColor(this@ShoppingLabelView.getColorCompat(R.color.gfp__ad__shopping_label_badge_text_color))
                }
                textBadgeAsset2.getBgColor(this@ShoppingLabelView.getContext())?.let {
                    setBackgroundColor(it)
                } ?: setBackgroundColor(Color.parseColor("#FF6968"))
            }
            nativeAdView.putCustomView(EXTRA_TEXT_KEY_LABEL_TEXT_2, textBadge)
            result[EXTRA_TEXT_KEY_LABEL_TEXT_2] = textBadge
        }

        // The bottom divider is shown by default and hidden below when a CTA exists, because both
        // share ctaOrBottomDividerContainer.
        bottomDivider.visibility = VISIBLE
        bottomDivider.setBackgroundColor(
            getColorCompat(
                this,
                if (isDarkMode) R.color.gfp__ad__shopping_label_divider_color_dark
                else R.color.gfp__ad__shopping_label_divider_color_light
            )
        )
        cta.visibility = GONE

        if (ctaAsset != null) {
            bottomDivider.visibility = GONE
            cta.visibility = VISIBLE
            cta.text = ctaAsset.text
            cta.setTextColor(
                getColorCompat(
                    this,
                    if (isDarkMode) R.color.gfp__ad__shopping_label_cta_text_color_dark
                    else R.color.gfp__ad__shopping_label_cta_text_color_light
                )
            )
            cta.setBorderColor(
                getColorCompat(
                    this,
                    if (isDarkMode) R.color.gfp__ad__shopping_label_cta_border_color_dark
                    else R.color.gfp__ad__shopping_label_cta_border_color_light
                )
            )
            nativeAdView.callToActionView = cta
            result["call_to_action"] = cta
        }

        notice.visibility = GONE

        if (noticeAsset != null) {
            notice.visibility = VISIBLE
            notice.text = noticeAsset.text
            notice.setTextColor(
                getColorCompat(
                    this,
                    if (isDarkMode) R.color.gfp__ad__shopping_label_notice_text_color_dark
                    else R.color.gfp__ad__shopping_label_notice_text_color_light
                )
            )
            nativeAdView.noticeView = notice
            result["notice"] = notice
        }

        // Ad choices are registered with the ad view but not added to the returned clickable map.
        nativeAdView.adChoicesView = adChoicesView
        return result
    }

    /**
     * Both base dimensions come from the current width case, so they follow the measured width.
     */
    override fun getBaseHeightInDp(): Float {
        return case.getBaseHeightInDp()
    }

    override fun getBaseWidthInDp(): Float {
        return case.getBaseWidthInDp()
    }

    /**
     * Sizes every child from the case's base metrics times scaleFactor; e.g. 240 px high against a
     * 120 px base height gives 2.0. Badges are measured before the body because the body's height
     * depends on the badge row width.
     */
    override fun measureAllChildrenWithRatio(width: Int, height: Int) {
        val scaleFactor = height.toFloat() / getBaseHeightInPixels()
        val horizontalMarginInPixels = case.getCommonHorizontalMarginInPixels(scaleFactor)

        // The advertiser is first measured at its natural size, which then decides whether the
        // header row overflows.
        advertiser.setTextSize(TypedValue.COMPLEX_UNIT_PX, case.getAdvertiserTextSizeInPixels(scaleFactor))
        MeasureUtils.measureUnspecified(width, advertiser, height)
        val advertiserWidth = advertiser.measuredWidth
        val advertiserHeight = advertiser.measuredHeight

        newBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, case.getNewBadgeTextSizeInPixels(scaleFactor))
        MeasureUtils.measureUnspecified(width, newBadge, height)
        val newBadgeWidth = newBadge.measuredWidth
        val newBadgeMarginLeftInPixels = case.getNewBadgeMarginLeftInPixels(scaleFactor)

        attentionBadge.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            case.getAttentionBadgeTextSizeInPixels(scaleFactor)
        )
        MeasureUtils.measureUnspecified(width, attentionBadge, height)
        val attentionBadgeTextWidth = attentionBadge.measuredWidth
        val attentionBadgeHorizontalPaddingInPixels = case.getAttentionBadgeHorizontalPaddingInPixels(scaleFactor)

        // An empty attention badge gets zero width so it takes no space; otherwise padding is
        // added on both sides, e.g. 40 px of text with 6 px padding gives 52.
        val attentionBadgeWidth =
            if (attentionBadgeTextWidth > 0) (attentionBadgeTextWidth + 2 * attentionBadgeHorizontalPaddingInPixels).toInt() else 0
        val attentionBadgeMarginLeftInPixels = case.getAttentionBadgeMarginLeftInPixels(scaleFactor)

        MeasureUtils.measureExactly(
            attentionBadgeWidth,
            attentionBadge,
            case.getAttentionBadgeHeightInPixels(scaleFactor)
        )

        // The header row must fit the advertiser, new badge and attention badge with their
        // margins. E.g. available 300, advertiser 250, margins 4 and 8, badges 30 and 52 need 344,
        // so the advertiser is squeezed to 300 - (4+30+8+52) = 206 while keeping its height.
        val availableWidthForAdvertiserView = case.getWidthWithoutHorizontalMarginInPixels(width, scaleFactor)
        val requiredWidthForWrappingAdvertiser =
            advertiserWidth + newBadgeMarginLeftInPixels + newBadgeWidth + attentionBadgeMarginLeftInPixels + attentionBadgeWidth
        val shouldMeasureAdvertiserWithAvailableWidth =
            requiredWidthForWrappingAdvertiser > availableWidthForAdvertiserView

        if (shouldMeasureAdvertiserWithAvailableWidth) {
            // When the attention badge has zero width, its margin is left out of the deduction as
            // well.
            val widthForWrappingAdvertiserView =
                availableWidthForAdvertiserView - (newBadgeMarginLeftInPixels + newBadgeWidth + if (attentionBadgeWidth > 0) attentionBadgeMarginLeftInPixels + attentionBadgeWidth else 0f)
            MeasureUtils.measureExactly(widthForWrappingAdvertiserView.toInt(), advertiser, advertiserHeight)
        }

        // The top divider spans the same content width as the header row.
        MeasureUtils.measureExactly(
            availableWidthForAdvertiserView,
            topDivider,
            case.getDividerHeightInPixels(scaleFactor)
        )

        val mediaHeight = case.getMediaHeightInPixels(scaleFactor)

        MeasureUtils.measureExactly(
            case.getMediaWidthInPixels(scaleFactor),
            mediaContainer,
            mediaHeight
        )

        // Body and badges sit to the right of the media; their maximum width is what remains after
        // the body's left position and the right margin.
        val bodyLeftPosition = case.getBodyLeftPositionInPixels(scaleFactor)
        val bodyMaxWidth = width - (horizontalMarginInPixels + bodyLeftPosition)
        val badgesHeight = case.getBadgeHeightInPixels(scaleFactor)
        val badgesTextSize = case.getBadgeTextSizeInPixels(scaleFactor)
        val badgesHorizontalPadding = case.getBadgeHorizontalPaddingInPixels(scaleFactor)

        // Text badges are measured at natural width, then fixed to the badge height with their
        // width capped at bodyMaxWidth. Image badges take the badge height and a width from the
        // drawable's aspect ratio, e.g. 20 px high with ratio 3.0 gives 60 px.
        if (isFirstBadgeVisible()) {
            if (firstTextBadge.visibility == View.VISIBLE) {
                firstTextBadge.setPadding(
                    badgesHorizontalPadding,
                    firstTextBadge.paddingTop,
                    badgesHorizontalPadding,
                    firstTextBadge.paddingBottom
                )
                firstTextBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, badgesTextSize)
                MeasureUtils.measureUnspecified(width, firstBadgeContainer, badgesHeight)
                val firstTextBadgeWidth = firstTextBadge.measuredWidth
                MeasureUtils.measureExactly(
                    if (firstTextBadgeWidth > bodyMaxWidth) bodyMaxWidth else firstTextBadgeWidth,
                    firstBadgeContainer,
                    badgesHeight
                )
            } else {
                val firstImageBadgeWidth = (badgesHeight * getAspectRatioOfDrawable(firstImageBadge))
                MeasureUtils.measureExactly(
                    firstImageBadgeWidth.toInt(),
                    firstBadgeContainer,
                    badgesHeight
                )
            }
        }

        // Sized the same way as the first slot.
        if (isSecondBadgeVisible()) {
            if (secondTextBadge.visibility == View.VISIBLE) {
                secondTextBadge.setPadding(
                    badgesHorizontalPadding,
                    secondTextBadge.paddingTop,
                    badgesHorizontalPadding,
                    secondTextBadge.paddingBottom
                )
                secondTextBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, badgesTextSize)
                MeasureUtils.measureUnspecified(width, secondBadgeContainer, badgesHeight)
                val secondTextBadgeWidth = secondTextBadge.measuredWidth
                MeasureUtils.measureExactly(
                    if (secondTextBadgeWidth > bodyMaxWidth) bodyMaxWidth else secondTextBadgeWidth,
                    secondBadgeContainer,
                    badgesHeight
                )
            } else {
                val secondImageBadgeWidth = badgesHeight * getAspectRatioOfDrawable(secondImageBadge)
                MeasureUtils.measureExactly(
                    secondImageBadgeWidth.toInt(),
                    secondBadgeContainer,
                    badgesHeight
                )
            }
        }

        val firstBadgeHeight = firstBadgeContainer.measuredHeight
        val secondBadgeHeight = secondBadgeContainer.measuredHeight
        val badgeSpaceInPixels = case.getBadgeSpaceInPixels(scaleFactor)
        val badgeMarginTopInPixels = case.getBadgeMarginTopInPixels(scaleFactor)

        // The body is measured at full column width with up to three lines, then fixed to that
        // width so it fills the column.
        body.run {
            maxLines = BODY_MAX_LINES
            setTextSize(TypedValue.COMPLEX_UNIT_PX, case.getBodyTextSizeInPixels(scaleFactor))
            MeasureUtils.measureUnspecified(bodyMaxWidth, body, height)
            // Body가 전체 영역을 다 사용할 수 있도록 width와 height 모두 Exactly 처리
            MeasureUtils.measureExactly(bodyMaxWidth, body, body.measuredHeight)

            // When the badge row is wider than the body column, the badges stack and the body
            // takes whatever media height is left after the top margin, both badges and the
            // spacing. E.g. media 120, margin 6, badges 20 and 20, space 4 leave 70.
            val shouldBodyUseAllHeight = bodyMaxWidth < getBadgesAreaWidth(scaleFactor)
            if (shouldBodyUseAllHeight) {
                val bodyHeight =
                    mediaHeight - (badgeMarginTopInPixels + firstBadgeHeight + badgeSpaceInPixels + secondBadgeHeight)
                MeasureUtils.measureExactly(bodyMaxWidth, body, bodyHeight)
            }
            // E.g. 70 px of height with 24 px lines gives 2 lines. The result is clamped to
            // 1..BODY_MAX_LINES, so even a very short or very tall area shows at least one and at
            // most three lines.
            val bodyHeight = body.measuredHeight
            // 높이를 계산하여 maxLines 설정
            val bodyLines = (bodyHeight / body.lineHeight).coerceAtLeast(1).coerceAtMost(BODY_MAX_LINES)

            // 라인수를 설정하고, Body가 전체 영역을 다 사용할 수 있도록 width와 height 모두 Exactly 처리
            body.maxLines = bodyLines
            // Measured again at the same size only when the line limit dropped below three.
            if (bodyLines < BODY_MAX_LINES) {
                MeasureUtils.measureExactly(bodyMaxWidth, body, bodyHeight)
            }
        }

        // The shared bottom slot is sized to the CTA height when a CTA is bound, or to the divider
        // height otherwise.
        if (cta.visibility == View.VISIBLE) {
            cta.setTextSize(TypedValue.COMPLEX_UNIT_PX, case.getCtaTextSizeInPixels(scaleFactor))
            MeasureUtils.measureExactly(
                availableWidthForAdvertiserView,
                ctaOrBottomDividerContainer,
                case.getCtaHeightInPixels(scaleFactor)
            )
        } else {
            MeasureUtils.measureExactly(
                availableWidthForAdvertiserView,
                ctaOrBottomDividerContainer,
                case.getDividerHeightInPixels(scaleFactor)
            )
        }

        // The notice fills the footer width left after both margins, the ad choices view and the
        // gap before it. E.g. width 360, margin 16, ad choices 20, gap 4 gives 360-(32+20+4) =
        // 304.
        MeasureUtils.measureUnspecified(width, adChoicesView, case.getAdChoicesHeightInPixels(scaleFactor))
        val adChoicesWidth = adChoicesView.measuredWidth
        val noticeMarginRightInPixels = case.getAdChoicesMarginLeftInPixels(scaleFactor)
        val noticeWidthInPixels =
            (width - (horizontalMarginInPixels * 2 + adChoicesWidth + noticeMarginRightInPixels)).toInt()

        notice.setTextSize(TypedValue.COMPLEX_UNIT_PX, case.getNoticeTextSizeInPixels(scaleFactor))
        MeasureUtils.measureExactly(
            noticeWidthInPixels,
            notice,
            case.getNoticeHeightInPixels(scaleFactor)
        )
    }

    /**
     * Positions children from the sizes found in measureAllChildrenWithRatio, recomputing the same
     * scale factor and case from the measured size.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val viewMeasuredWidth = measuredWidth
        val scaleFactor = measuredHeight.toFloat() / getBaseHeightInPixels()
        val horizontalMarginInPixels = case.getCommonHorizontalMarginInPixels(scaleFactor)

        val advertiserWidth = advertiser.measuredWidth
        // If the advertiser's measured height differs from the case's nominal height, the
        // advertiser is shifted by half the difference to stay centred on the same line; e.g. 30
        // px measured against 24 nominal moves it up 3 px.
        val advertiserHeightDiff = advertiser.measuredHeight - case.getAdvertiserHeightInPixels(scaleFactor)
        val advertiserTopPositionYDiffDiv2 = advertiserHeightDiff / 2
        val advertiserTopPositionY =
            if (advertiserHeightDiff != 0) (case.getAdvertiserTopPositionInPixels(scaleFactor) - advertiserTopPositionYDiffDiv2) else case.getAdvertiserTopPositionInPixels(
                scaleFactor
            )

        advertiser.layoutCompat(horizontalMarginInPixels, advertiserTopPositionY)

        // The new badge follows the advertiser's measured width, so a squeezed advertiser pulls it
        // left; the attention badge is right-aligned against the margin.
        layoutCompat(
            newBadge,
            case.getNewBadgeMarginLeftInPixels(scaleFactor) + (advertiserWidth + horizontalMarginInPixels),
            case.getNewBadgeTopPositionInPixels(scaleFactor)
        )

        layoutCompat(
            attentionBadge,
            viewMeasuredWidth - (attentionBadge.measuredWidth + horizontalMarginInPixels),
            case.getAttentionBadgeTopPositionInPixels(scaleFactor)
        )

        topDivider.layoutCompat(horizontalMarginInPixels, case.getDividerTopPositionInPixels(scaleFactor))

        mediaContainer.layoutCompat(horizontalMarginInPixels, case.getMediaTopPositionInPixels(scaleFactor))

        val mediaContainerHeight = mediaContainer.measuredHeight

        val bodyMeasuredWidth = body.measuredWidth
        val bodyMeasuredHeight = body.measuredHeight
        val firstBadgeMeasuredWidth = firstBadgeContainer.measuredWidth
        val firstBadgeMeasuredHeight = firstBadgeContainer.measuredHeight
        val badgeSpaceInPixels = case.getBadgeSpaceInPixels(scaleFactor)
        val badgeMarginTopInPixels = case.getBadgeMarginTopInPixels(scaleFactor)
        val badgesAreaWidth = getBadgesAreaWidth(scaleFactor)
        // E.g. a 120 px media with an 80 px body-and-badges block gives an offset of 20, while a
        // 130 px block gets 0 and starts at the top.
        val bodyAndBadgesAreaHeight = getBodyAndBadgesAreaHeight(scaleFactor)
        // layout() 시 body, badge 영역이 mediaView 높이를 초과하지 않도록 offset 값을 구합니다.
        val offsetYInPixelsBasedOnMediaViewHeight = if (mediaContainerHeight > bodyAndBadgesAreaHeight) {
            // alignMiddle, badge + body area <= mediaView 높이일 경우
            (mediaContainerHeight - bodyAndBadgesAreaHeight) / 2
        } else {
            // alignTop, badge + body area > mediaView 높이일 경우
            0
        }

        val bodyTopPosition = case.getBodyTopPositionInPixels(scaleFactor)

        layoutCompat(
            body,
            case.getBodyLeftPositionInPixels(scaleFactor),
            bodyTopPosition + offsetYInPixelsBasedOnMediaViewHeight
        )

        val badgeLeft = case.getBodyLeftPositionInPixels(scaleFactor)

        // Badges are stacked when the badge row is wider than the body, with the second badge
        // below the first. Otherwise both sit in one row, the second placed after the first's
        // width plus spacing.
        if (bodyMeasuredWidth < badgesAreaWidth) {
            val badgeTop = bodyTopPosition + bodyMeasuredHeight + badgeMarginTopInPixels

            layoutCompat(
                firstBadgeContainer,
                badgeLeft,
                badgeTop + offsetYInPixelsBasedOnMediaViewHeight
            )
            layoutCompat(
                secondBadgeContainer,
                badgeLeft,
                firstBadgeMeasuredHeight + badgeTop + badgeSpaceInPixels + offsetYInPixelsBasedOnMediaViewHeight
            )
        } else {
            val badgeTop = bodyTopPosition + bodyMeasuredHeight + badgeMarginTopInPixels + offsetYInPixelsBasedOnMediaViewHeight

            firstBadgeContainer.layoutCompat(badgeLeft, badgeTop)
            layoutCompat(
                secondBadgeContainer,
                badgeLeft + firstBadgeMeasuredWidth + badgeSpaceInPixels,
                badgeTop
            )
        }

        // The CTA or bottom divider, the notice and ad choices are placed at fixed case positions,
        // independent of the body offset.
        layoutCompat(
            ctaOrBottomDividerContainer,
            horizontalMarginInPixels,
            case.getCtaOrBottomDividerTopPositionInPixels(scaleFactor)
        )

        notice.layoutCompat(horizontalMarginInPixels, case.getNoticeTopPositionInPixels(scaleFactor))

        // Ad choices are right-aligned against the horizontal margin.
        layoutCompat(
            adChoicesView,
            viewMeasuredWidth - (adChoicesView.measuredWidth + horizontalMarginInPixels),
            case.getAdChoicesTopPositionInPixels(scaleFactor)
        )
    }

    /**
     * Passes each touch to DetectTouchUtils.viewOnTouch before normal dispatch; the standard
     * dispatch result is returned.
     */
    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) { setMeasuredDimension(0, 0); return }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * These keys name the extra assets on the provider and are reused as custom view keys and as
     * keys in the returned clickable map.
     */
    companion object {
        private const val EXTRA_TEXT_KEY_ATTENTION_BADGE = "attentionbadge"
        private const val EXTRA_TEXT_KEY_LABEL_TEXT = "labeltext"
        private const val EXTRA_TEXT_KEY_LABEL_TEXT_2 = "labeltext2"
        private const val EXTRA_IMAGE_KEY_LABEL = "label"
        private const val EXTRA_IMAGE_KEY_LABEL_2 = "label2"

        /**
         * Upper bound for body lines; measuring may lower it to fit the available height.
         */
        private const val BODY_MAX_LINES = 3
    }
}
