/*
 * Frame layout whose measuring, drawing, corner radii and border are handed to a NasViewDecorator,
 * configured from XML attributes at construction and through public setters afterwards. The
 * decorator receives lambdas that call this class's super implementations, so it can wrap default
 * FrameLayout behavior without re-entering these overrides. onSizeChanged keeps the decorator's
 * corner paths in step with the view size, and touch events are reported to DetectTouchUtils
 * before normal dispatch.
 */
package com.naver.ads.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import com.naver.ads.common.R
import com.naver.ads.ui.AspectRatioDecorator.AspectRatioListener
import com.naver.ads.ui.AspectRatioDecorator.ResizeMode
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

public open class NasFrameLayout : FrameLayout {

    /**
     * Created lazily on first access, which happens inside the constructor when the attributes are
     * applied.
     */
    private val nasViewDecorator: NasViewDecorator by lazy {
        NasViewDecorator(
            this,
            { widthMeasureSpec: Int, heightMeasureSpec: Int ->
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            },
            { canvas: Canvas -> super.draw(canvas) },
            { canvas: Canvas -> super.dispatchDraw(canvas) }
        )
    }

    public constructor(context: Context) : this(context, null)

    public constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    public constructor(context: Context, set: AttributeSet?, defStyle: Int) : super(
        context, set, defStyle
    ) {
        val typedArray = context.obtainStyledAttributes(set, R.styleable.NasFrameLayout)

        // An attribute key with no matching mode falls back to FIT, and so does a missing
        // attribute.
        nasViewDecorator.setResizeMode(ResizeMode.fromKey(
            typedArray.getInt(R.styleable.NasFrameLayout_naver__ads__resize_mode, ResizeMode.FIT.key)
        ) ?: ResizeMode.FIT)

        nasViewDecorator.setAspectRatio(
            typedArray.getFloat(R.styleable.NasFrameLayout_naver__ads__aspect_ratio, -1f))

        // The general radius is the fallback for each corner: corner_radius 8 with only top_left
        // set to 0 gives 0, 8, 8, 8.
        typedArray.getDimension(R.styleable.NasFrameLayout_naver__ads__corner_radius, 0f).run {
            nasViewDecorator.roundCornerViewDecorator.setCornerRadii(
                typedArray.getDimension(R.styleable.NasFrameLayout_naver__ads__corner_radius_top_left, this),
                typedArray.getDimension(R.styleable.NasFrameLayout_naver__ads__corner_radius_top_right, this),
                typedArray.getDimension(
                    R.styleable.NasFrameLayout_naver__ads__corner_radius_bottom_right,
                    this
                ),
                typedArray.getDimension(R.styleable.NasFrameLayout_naver__ads__corner_radius_bottom_left, this)
            )
        }

        // Color and width both default to 0 when their attributes are absent.
        nasViewDecorator.setBorderColor(
            typedArray.getColor(R.styleable.NasFrameLayout_naver__ads__border_color, 0)
        )

        nasViewDecorator.setBorderWidth(
            typedArray.getDimension(R.styleable.NasFrameLayout_naver__ads__border_width, 0f)
        )

        typedArray.recycle()
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Does not call super here; the decorator reaches super.onMeasure through the lambda
        // passed at construction.
        nasViewDecorator.measureWithAspectRatio(widthMeasureSpec, heightMeasureSpec)
    }

    public override fun dispatchDraw(canvas: Canvas) {
        nasViewDecorator.dispatchDrawWithClip(canvas)
    }

    /**
     * Lint is suppressed because super.draw is reached only through the decorator's lambda, not
     * called directly.
     */
    @SuppressLint("MissingSuperCall")
    override fun draw(canvas: Canvas) {
        nasViewDecorator.drawWithClip(canvas)
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilds the corner paths for the new width and height so they match the current size.
        nasViewDecorator.roundCornerViewDecorator.updatePaths(w, h)
    }

    public fun setAspectRatio(aspectRatio: Float) {
        nasViewDecorator.setAspectRatio(aspectRatio)
    }

    public fun setResizeMode(resizeMode: ResizeMode) {
        nasViewDecorator.setResizeMode(resizeMode)
    }

    public fun setAspectRatioListener(aspectRatioListener: AspectRatioListener?) {
        // the listener is not kept
        nasViewDecorator.aspectRatioViewDecorator
    }

    /**
     * Corners are ordered clockwise from top-left, matching the attribute order used in the
     * constructor.
     */
    public open fun setCornerRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        nasViewDecorator.roundCornerViewDecorator.setCornerRadii(topLeft, topRight, bottomRight, bottomLeft)
    }

    public fun setCornerRadius(cornerRadius: Float) {
        nasViewDecorator.roundCornerViewDecorator.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
    }

    public fun setBorderWidth(width: Float) {
        nasViewDecorator.setBorderWidth(width)
    }

    public fun setBorderColor(@ColorInt color: Int) {
        nasViewDecorator.setBorderColor(color)
    }

    public override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    /**
     * These call the FrameLayout implementations directly and bypass the decorator.
     */
    fun superDispatchDraw(canvas: Canvas) = super.dispatchDraw(canvas)

    fun superOnMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = super.onMeasure(widthMeasureSpec, heightMeasureSpec)
}
