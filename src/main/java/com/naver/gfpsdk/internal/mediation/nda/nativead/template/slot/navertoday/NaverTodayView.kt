/*
 * Lays out a slot native ad template as three stacked rows: a media area, a call-to-action row and
 * a description row. It fills them from the resolved ad's main image, CTA label, title and body.
 * bindAndGetClickableViewsInternal hides rows with missing text, attaches the media view, sets
 * labels and theme, and returns the clickable views keyed by asset name. Sizes come from
 * aspectRatioCase: measureAllChildrenWithRatio measures each row exactly, and onLayout stacks the
 * rows and centers them horizontally. A visibility observer fades the non-highlighted CTA button
 * out while the view is on screen and restores it when the view leaves.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.navertoday

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.naver.ads.animation.CubicBezierInterpolator
import com.naver.ads.internal.ViewDurationObserverContext
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.util.MeasureUtils
import com.naver.ads.visibility.ViewObserver
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAdForTemplate
import com.naver.gfpsdk.internal.util.ViewExtensions
import com.naver.gfpsdk.mediation.nda.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

internal class NaverTodayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SlotNativeTemplateView<NaverTodayCase>(context, attrs, defStyleAttr), ViewExtensions {

    /**
     * Kept so that a later bind can stop the previous observer before it creates a new one.
     */
    private var impressionObserver: ViewObserver? = null

    private val mediaContainer by lazy { findViewById<NasFrameLayout>(R.id.media_container) }
    internal val media by lazy { findViewById<GfpMediaView>(R.id.media) }
    private val desc1Text by lazy { findViewById<TextView>(R.id.gfp__ad__naver_today_desc1_text) }
    private val desc2Text by lazy { findViewById<TextView>(R.id.gfp__ad__naver_today_desc2_text) }
    private val ctaContainer by lazy { findViewById<ViewGroup>(R.id.gfp__ad__naver_today_cta_container) }
    private val ctaNotHighlighted by lazy {
        findViewById<NaverTodayCtaButton>(R.id.gfp__ad__naver_today_cta_not_highlighted)
    }
    private val ctaHighlighted by lazy {
        findViewById<NaverTodayCtaButton>(R.id.gfp__ad__naver_today_cta_highlighted)
    }
    private val descContainer by lazy { findViewById<ViewGroup>(R.id.desc_container) }
    private val descQuoteImage by lazy { findViewById<ImageView>(R.id.gfp__ad__naver_today_desc_quote) }

    /**
     * Runs from 1 to 0 over 400 ms and writes each frame's value to ctaNotHighlighted.alpha, so a
     * full run leaves that button fully transparent.
     */
    private val ctaHighlightAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
        duration = 400L
        interpolator = CubicBezierInterpolator.DEFAULT
        addUpdateListener { animator ->
            ctaNotHighlighted.alpha = animator.animatedValue as Float
        }
    }

    /**
     * Falls back to 0 when no case is set, so onLayout then centers zero-width content. For
     * example, a width of 1080 gives a leftOffset of 540.
     */
    private val contentWidthInPixels: Int
        get() = aspectRatioCase?.contentWidthInPixels ?: 0

    init {
        // The lazy findViewById lookups above only resolve once this inflation has added the
        // children.
        inflate(context, R.layout.gfp__ad__naver_today_view, this)
    }

    override fun bindAndGetClickableViewsInternal(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: ResolvedAdForTemplate,
        isDarkMode: Boolean,
        isMediaOverlayDimEnabled: Boolean,
    ): Map<String, View> {
        // Visibility is decided from the same resources read below, and a null label text hides
        // its row.
        hideMissingElements(resolvedAdForTemplate)
        nativeAdView.mediaView = media
        // The keys match the asset names used to read resources below, so the two description
        // texts are clickable as title and body.
        val clickableViews = mapOf(
            "main_image" to media,
            "call_to_action" to ctaContainer,
            "title" to desc1Text,
            "body" to desc2Text,
        )

        val mediaSource = resolvedAdForTemplate.getResolvedImageResource("main_image")
        // A missing image leaves the description null, and customContentDescription then filters
        // it out.
        media.contentDescription = mediaSource?.altText

        val ctaLabel = resolvedAdForTemplate.getResolvedLabelResource("call_to_action")
        ctaNotHighlighted.labelResource = ctaLabel
        // The not-highlighted button is reset to full opacity so every bind starts unhighlighted,
        // even after an earlier fade.
        ctaNotHighlighted.highlighted = false
        ctaNotHighlighted.alpha = 1.0f

        // The highlighted button is always DARK, while ThemeResource only restyles the
        // not-highlighted one.
        ctaHighlighted.style = NaverTodayCtaButton.Style.DARK
        ctaHighlighted.labelResource = ctaLabel
        ctaHighlighted.highlighted = true

        // Highlight the CTA while this view is visible, reset it otherwise
        impressionObserver?.stop()
        // Each intersecting entry restarts the fade from 1, and any non-intersecting entry cancels
        // it and restores opacity. Stopping the old observer first keeps a stale binding from
        // driving the shared animator.
        impressionObserver = ViewObserver.createDefaultObserver(
            this,
            ViewDurationObserverContext { _, newEntry ->
                if (newEntry.isIntersecting) {
                    animateHighlight()
                } else {
                    resetHighlight()
                }
            },
        ).apply {
            onBackgroundChanged(false)
        }

        val desc1 = resolvedAdForTemplate.getResolvedLabelResource("title")
        desc1Text.text = desc1?.text

        val desc2 = resolvedAdForTemplate.getResolvedLabelResource("body")
        desc2Text.text = desc2?.text

        // The theme is applied after the texts are set and only touches colors, the quote image
        // and the not-highlighted CTA style.
        val themeResource = if (isDarkMode) ThemeResource.Dark else ThemeResource.Light
        themeResource.apply(this)

        return clickableViews
    }

    override val customContentDescription: CharSequence
        get() {
        // Joins the non-blank parts with spaces. For example, alt text "Shoes", CTA "Buy", a blank
        // title and body "Sale" give "Shoes Buy Sale".
        return listOf(media.contentDescription, ctaNotHighlighted.text, desc1Text.text, desc2Text.text)
            .filter { !it.isNullOrBlank() }
            .joinToString(" ")
    }

    /**
     * The width and height arguments are not read. With no case set, nothing is measured here.
     */
    override fun measureAllChildrenWithRatio(width: Int, height: Int) {
        aspectRatioCase?.let { case ->
            MeasureUtils.measureExactly(contentWidthInPixels, mediaContainer, contentWidthInPixels)

            // The case is applied to both buttons before the container is measured, so they carry
            // the case's sizing into that pass.
            ctaNotHighlighted.applyRatioCase(case)
            ctaHighlighted.applyRatioCase(case)
            MeasureUtils.measureExactly(contentWidthInPixels, ctaContainer, case.ctaHeightInPixels)

            // Only the horizontal padding comes from the case; top and bottom padding are forced
            // to 0.
            descContainer.setPadding(
                case.descContainerPaddingLeftInPixels,
                0,
                case.descContainerPaddingRightInPixels,
                0,
            )
            // Sizes are in raw pixels, so the case's value is used without scaling.
            desc1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, case.descTextSizeInPixels)
            desc2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, case.descTextSizeInPixels)
            MeasureUtils.measureExactly(contentWidthInPixels, descContainer, case.descContainerHeightInPixels)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Centers the content. For example, a width of 1080 with content width 1000 gives an
        // offset of 40.
        val leftOffset = (right - left - contentWidthInPixels) / 2
        // The margin is a float and is cut to an int when it is added below.
        val ctaMarginBottom = aspectRatioCase?.ctaMarginBottomInPixels ?: 0f
        mediaContainer.layoutCompat(leftOffset, 0)
        ctaContainer.layoutCompat(leftOffset, mediaContainer.getMeasuredHeightCompat())
        // The description sits below the CTA plus its bottom margin, e.g. media 1000, CTA 120 and
        // margin 24.8 put it at 1144 after truncation.
        descContainer.layoutCompat(
            leftOffset,
            mediaContainer.getMeasuredHeightCompat() +
                ctaContainer.getMeasuredHeightCompat() + ctaMarginBottom.toInt(),
        )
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
     * The CTA row hides only when the label text is null, so an empty string keeps it visible. The
     * description row stays visible if either text exists.
     */
    private fun hideMissingElements(resolvedAd: ResolvedAdForTemplate) {
        val ctaLabel = resolvedAd.getResolvedLabelResource("call_to_action")?.text
        // Hide the CTA row if it's not provided
        ctaContainer.visibility = if (ctaLabel != null) View.VISIBLE else View.GONE

        val desc1 = resolvedAd.getResolvedLabelResource("title")?.text
        val desc2 = resolvedAd.getResolvedLabelResource("body")?.text
        // Hide the description row if none of them are provided
        descContainer.visibility = if (desc1 == null && desc2 == null) View.GONE else View.VISIBLE
    }

    /**
     * Cancelling first stops a running fade from overwriting the restored opacity on its next
     * frame.
     */
    private fun resetHighlight() {
        ctaHighlightAnimator.cancel()
        ctaNotHighlighted.alpha = 1f
    }

    private fun animateHighlight() {
        // Cancelling before starting makes each visible entry replay the fade from 1 instead of
        // continuing a partial run.
        ctaHighlightAnimator.cancel()
        ctaHighlightAnimator.start()
    }

    /**
     * Groups the per-theme values: the text color for both descriptions, the resource for the
     * quote image and the style of the not-highlighted CTA.
     */
    sealed interface ThemeResource {
        @get:ColorRes val textColor: Int
        @get:ColorRes val descQuoteColor: Int
        val ctaStyle: NaverTodayCtaButton.Style

        fun apply(target: NaverTodayView) {
            target.desc1Text.setTextColorRes(textColor)
            target.desc2Text.setTextColorRes(textColor)
            target.ctaNotHighlighted.style = ctaStyle
            // The quote image is set from the theme's color resource ID.
            target.descQuoteImage.setImageResource(descQuoteColor)
        }

        object Light : ThemeResource {
            override val textColor = R.color.gfp__ad__naver_today_text_color_light
            override val descQuoteColor = R.color.gfp__ad__naver_today_desc_quote_color_light
            override val ctaStyle = NaverTodayCtaButton.Style.LIGHT
        }

        object Dark : ThemeResource {
            override val textColor = R.color.gfp__ad__naver_today_text_color_dark
            override val descQuoteColor = R.color.gfp__ad__naver_today_desc_quote_color_dark
            override val ctaStyle = NaverTodayCtaButton.Style.DARK
        }

        /**
         * Converts the color resource ID to a color int through ContextCompat before applying it.
         */
        private fun TextView.setTextColorRes(@ColorRes resId: Int) {
            val color = ContextCompat.getColor(context, resId)
            setTextColor(color)
        }
    }

    companion object {
        private const val CTA_HIGHLIGHT_TRIGGER_TIME_MS = 0L

        @JvmStatic
        fun getAspectRatioCase(
            parent: ViewGroup,
            resolvedAd: ResolvedAdForTemplate,
        ): NaverTodayCase {
            // The case is built from the parent alone, and resolvedAd is not consulted.
            return NaverTodayCase.create(parent)
        }
    }
}
