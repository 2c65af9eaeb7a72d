/*
 * A call-to-action strip that inflates its own layout, shows label text with an arrow icon, and
 * recolors itself. Setting style paints the background, text color and arrow from that enum
 * constant's resources. Setting highlighted swaps only the background, between the label's
 * highlight color (or a fallback) and the style's normal color. applyRatioCase sizes the padding
 * and text from a layout case. Because highlighted reads labelResource and style when it is set,
 * set those first; setting style afterwards overwrites a highlighted background.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.navertoday

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.naver.ads.util.ColorUtils
import com.naver.gfpsdk.internal.mediation.nda.raw.LabelResource
import com.naver.gfpsdk.internal.util.ViewExtensions
import com.naver.gfpsdk.mediation.nda.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

internal class NaverTodayCtaButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ViewExtensions {
    /**
     * These lazy lookups resolve on first use, which must come after init has inflated the layout,
     * or the children are not found.
     */
    private val ctaText: TextView by lazy { findViewById(R.id.gfp__ad__naver_today_cta_text) }
    private val ctaArrow: ImageView by lazy { findViewById(R.id.gfp__ad__naver_today_cta_arrow) }

    var labelResource: LabelResource? = null
        set(value) {
            field = value
            // A null resource clears the text.
            ctaText.text = value?.text
        }

    var style = Style.LIGHT
        set(value) {
            field = value
            // Every assignment repaints at once, even when the same style is set again, and
            // replaces any highlighted background.
            value.apply(this)
        }

    var highlighted: Boolean = false
        set(value) {
            field = value
            val bgColor = when (value) {
                // With no labelResource, or no highlightedBgColor in its option, this uses the
                // companion default; false restores the current style's background color.
                true -> labelResource?.labelOption?.highlightedBgColor ?: CTA_HIGHLIGHTED_BG_COLOR_DEFAULT
                else -> ContextCompat.getColor(context, style.ctaBgColor)
            }
            background = ColorDrawable(bgColor)
        }

    val text: CharSequence get() = ctaText.text

    init {
        View.inflate(context, R.layout.gfp__ad__naver_today_cta_button, this)
    }

    fun applyRatioCase(case: NaverTodayCase) {
        // Top and bottom padding are forced to zero. The case values are already in pixels, so
        // COMPLEX_UNIT_PX keeps the text size from being scaled by density a second time.
        setPadding(case.ctaPaddingLeftInPixels, 0, case.ctaPaddingRightInPixels, 0)
        ctaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, case.ctaTextSizeInPixels)
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        // Each touch is reported to DetectTouchUtils before normal dispatch, and the dispatch
        // result is returned unchanged.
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

    enum class Style {
        LIGHT {
            override val ctaBgColor: Int = R.color.gfp__ad__naver_today_cta_bg_color_light
            override val ctaTextColor: Int = R.color.gfp__ad__naver_today_cta_text_color_light
            override val ctaArrowImg: Int = R.drawable.gfp__ad__naver_today_arrow_light
        },
        DARK {
            override val ctaBgColor: Int = R.color.gfp__ad__naver_today_cta_bg_color_dark
            override val ctaTextColor: Int = R.color.gfp__ad__naver_today_cta_text_color_dark
            override val ctaArrowImg: Int = R.drawable.gfp__ad__naver_today_arrow_dark
        };

        @get:ColorRes
        abstract val ctaBgColor: Int

        @get:ColorRes
        abstract val ctaTextColor: Int

        @get:DrawableRes
        abstract val ctaArrowImg: Int

        /**
         * Resource IDs are resolved against the target's context at call time, so the colors
         * follow that context's configuration.
         */
        fun apply(target: NaverTodayCtaButton) {
            target.background = ColorDrawable(ContextCompat.getColor(target.context, ctaBgColor))
            target.ctaText.setTextColor(ContextCompat.getColor(target.context, ctaTextColor))
            target.ctaArrow.setImageResource(ctaArrowImg)
        }
    }

    companion object {
        /**
         * Fallback highlight background, used when the label gives no highlighted color.
         */
        private val CTA_HIGHLIGHTED_BG_COLOR_DEFAULT =
            ColorUtils.parseColorString("#6f9dd7")
    }
}
