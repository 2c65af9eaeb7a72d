/*
 * Shows ad slots in a smart-channel layout with a right-edge gradient. The gradient drawable is
 * picked for a dark or a light theme when the view is built. getSpanSlotGrid backs the grid with
 * the RecyclerView for scroll rendering and with the GridLayout otherwise. Each measure pass hides
 * the gradient once the view reaches a maximum width, and below that width sizes it to the view's
 * height. Touch events are reported to DetectTouchUtils before normal dispatch.
 */
package com.naver.gfpsdk.internal.mediation.nda.slots

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.naver.ads.util.MeasureUtils
import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.isDarkTheme
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAdForTemplate
import com.naver.gfpsdk.internal.services.adcall.AdStyleSlotsType
import com.naver.gfpsdk.internal.services.adcall.Scroll
import com.naver.gfpsdk.mediation.nda.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

/**
 * The width cap, in dp, at which the gradient stops being shown.
 */
private const val MAX_WIDTH_DP = 550f

class SmartChannelSlotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    resolvedTheme: ResolvedTheme,
) : BaseSlotsView(context, attrs, defStyleAttr) {

    class Factory : BaseSlotsView.Factory {
        override fun create(context: Context, resolvedTheme: ResolvedTheme): BaseSlotsView {
            return SmartChannelSlotsView(context, resolvedTheme = resolvedTheme)
        }
    }

    /**
     * The cap is converted once at construction, so onMeasure compares against pixels.
     */
    private val maxWidthInPixels = this.dpToPixelsCompat(MAX_WIDTH_DP)
    private val gradientImageRatio = 100f / 160f  // 가로width / 세로height -> 100:160
    override val recyclerView: RecyclerView
    override val gridLayout: GridLayout
    private val gradientImage: ImageView

    init {
        inflate(context, R.layout.gfp__ad__smart_channel_slots_view, this)
        recyclerView = findViewById(R.id.gfp__ad__recycler_view)
        gridLayout = findViewById(R.id.gfp__ad__slot_grid_view)
        gradientImage = findViewById(R.id.gfp__ad__slot_right_gradient)

        // The theme is read only here, so a theme change needs a new view to change the gradient.
        gradientImage.setImageDrawable(
            getDrawableCompat(
                if (context.isDarkTheme(resolvedTheme)) R.drawable.gfp__ad__smartchannel_right_gradient_dark else R.drawable.gfp__ad__smartchannel_right_gradient_light
            )
        )
    }

    /**
     * Scroll rendering options use the RecyclerView as the container; any other options use the
     * fixed GridLayout.
     */
    override fun getSpanSlotGrid(
        slotsType: AdStyleSlotsType, slots: List<ResolvedAdForTemplate>
    ): SpanSlotGrid {
        return SpanSlotGrid(if (slotsType.renderingOptions is Scroll) recyclerView else gridLayout,
            slotsType, slots)
    }

    /**
     * This runs after the base measure, so measuredWidth and measuredHeight already hold this
     * pass's size.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The gradient is hidden once the view is at least the maximum width
        if (measuredWidth >= maxWidthInPixels) {
            gradientImage.visibility = View.GONE
        } else {
            gradientImage.visibility = View.VISIBLE
            // The gradient's width is derived from the view's height: at 160 px tall it is
            // measured at exactly 100 px wide and 160 px tall.
            MeasureUtils.measureExactly(
                (measuredHeight * gradientImageRatio).toInt(), gradientImage, measuredHeight
            )
        }
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

}
