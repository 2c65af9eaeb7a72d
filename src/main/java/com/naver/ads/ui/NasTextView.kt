/*
 * A TextView whose measure, draw and child-draw passes run through a NasViewDecorator to enforce
 * an aspect ratio, clip to rounded corners and stroke a border. Attributes from the NasTextView
 * styleable set the decorator's state once in init. The public setters change that same state
 * later, and the decorator requests layout or redraw on change. Font padding and fallback line
 * spacing are turned off, so line height follows the primary font alone. onSizeChanged rebuilds
 * the corner paths for each new size.
 */
package com.naver.ads.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView
import com.naver.ads.common.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

open class NasTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    /**
     * These lambdas reach the TextView base methods directly. The decorator uses them because
     * calling this view's overrides would forward back into the decorator and recurse. The lazy
     * value is created on first read, at the top of init.
     */
    private val decoratorDelegate = lazy {
        NasViewDecorator(
            this,
            ViewDecorator.SuperOnMeasureDispatcher { widthMeasureSpec, heightMeasureSpec ->
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            },
            ViewDecorator.SuperDrawDispatcher { canvas -> super.draw(canvas) },
            ViewDecorator.SuperDispatchDrawDispatcher { canvas -> super.dispatchDraw(canvas) }
        )
    }

    private val nasViewDecorator: NasViewDecorator by decoratorDelegate

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.NasTextView)
        // A resize_mode key that fromKey does not recognise yields null and falls back to FIT.
        nasViewDecorator.setResizeMode(
            AspectRatioDecorator.ResizeMode.fromKey(
                array.getInt(
                    R.styleable.NasTextView_naver__ads__resize_mode,
                    AspectRatioDecorator.ResizeMode.FIT.key
                )
            ) ?: AspectRatioDecorator.ResizeMode.FIT
        )
        // The default of -1 is at or below 0, so no ratio is enforced unless the attribute is set.
        nasViewDecorator.setAspectRatio(
            array.getFloat(
                R.styleable.NasTextView_naver__ads__aspect_ratio,
                -1f
            )
        )
        // Each corner attribute falls back to this shared radius. For example, corner_radius 6dp
        // with corner_radius_bottom_left 12dp gives 6, 6, 6 and 12.
        val cornerRadius = array.getDimension(R.styleable.NasTextView_naver__ads__corner_radius, 0f)
        nasViewDecorator.roundCornerViewDecorator.setCornerRadii(
            array.getDimension(
                R.styleable.NasTextView_naver__ads__corner_radius_top_left,
                cornerRadius
            ),
            array.getDimension(
                R.styleable.NasTextView_naver__ads__corner_radius_top_right,
                cornerRadius
            ),
            array.getDimension(
                R.styleable.NasTextView_naver__ads__corner_radius_bottom_right,
                cornerRadius
            ),
            array.getDimension(
                R.styleable.NasTextView_naver__ads__corner_radius_bottom_left,
                cornerRadius
            ),
        )
        // A default of 0 is a fully transparent ARGB color, and the default width is 0f.
        nasViewDecorator.setBorderColor(
            array.getColor(
                R.styleable.NasTextView_naver__ads__border_color,
                0
            )
        )
        nasViewDecorator.setBorderWidth(
            array.getDimension(
                R.styleable.NasTextView_naver__ads__border_width,
                0f
            )
        )
        // Recycling returns the TypedArray to the system, so every attribute must be read before
        // this line.
        array.recycle()

        // Drops the extra top and bottom padding TextView reserves for accents and descenders, so
        // the base height hugs the text before any aspect ratio is applied.
        includeFontPadding = false

        // isFallbackLineSpacing exists only from API 28. Turning it off stops lines from growing
        // taller when a glyph comes from a fallback font.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            isFallbackLineSpacing = false
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        nasViewDecorator.dispatchDrawWithClip(canvas)
    }

    @SuppressLint("MissingSuperCall")
    override fun draw(canvas: Canvas) {
        nasViewDecorator.drawWithClip(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The base measure runs first through the dispatcher and may then be redone with exact
        // sizes to match the ratio.
        nasViewDecorator.measureWithAspectRatio(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // super comes first, then the corner paths are rebuilt for w by h so clipping follows the
        // new size.
        nasViewDecorator.roundCornerViewDecorator.updatePaths(w, h)
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        // Touches are reported to DetectTouchUtils.viewOnTouch, then dispatched as usual. Only the
        // base result is returned.
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    // region Public API
    fun setAspectRatio(aspectRatio: Float) {
        // Ratios of 0 or less disable enforcement, and only a changed value requests layout.
        nasViewDecorator.setAspectRatio(aspectRatio)
    }

    fun setAspectRatioListener(aspectRatioListener: AspectRatioDecorator.AspectRatioListener?) {
        // The listener is ignored.
    }

    fun setBorderColor(borderColor: Int) {
        nasViewDecorator.setBorderColor(borderColor)
    }

    fun setBorderWidth(borderWidth: Float) {
        nasViewDecorator.setBorderWidth(borderWidth)
    }

    fun setCornerRadius(cornerRadius: Float) {
        nasViewDecorator.roundCornerViewDecorator.setCornerRadii(
            cornerRadius, cornerRadius, cornerRadius, cornerRadius
        )
    }

    open fun setCornerRadius(
        topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float
    ) {
        // The argument order runs clockwise from top-left and matches the order the init block
        // uses for the XML attributes.
        nasViewDecorator.roundCornerViewDecorator.setCornerRadii(
            topLeft, topRight, bottomRight, bottomLeft
        )
    }

    fun setResizeMode(resizeMode: AspectRatioDecorator.ResizeMode) {
        // Only a changed mode triggers requestLayout.
        nasViewDecorator.setResizeMode(resizeMode)
    }
    // endregion

    fun superDispatchDraw(canvas: Canvas) = super.dispatchDraw(canvas)

    fun superOnMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = super.onMeasure(widthMeasureSpec, heightMeasureSpec)
}
