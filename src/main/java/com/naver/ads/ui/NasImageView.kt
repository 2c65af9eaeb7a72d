/*
 * An ImageView that hands its measure, draw and child-draw passes to a NasViewDecorator, which can
 * enforce an aspect ratio, clip to rounded corners and stroke a border. XML attributes are read
 * once in init into the decorator. After that, the public setters change the same decorator state,
 * and the decorator requests the relayout or redraw. onSizeChanged rebuilds the decorator's corner
 * paths for each new size, so later draws use paths that match the bounds.
 */
package com.naver.ads.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import com.naver.ads.common.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

open class NasImageView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : ImageView(context, attrs, defStyleAttr) {

    /**
     * Two-argument constructor used by XML inflation; defStyleAttr is 0, so no theme default style
     * is looked up.
     */
    constructor(context: Context, attrs: AttributeSet?) :
            this(context, attrs, 0)

    /**
     * The dispatchers call the ImageView base methods. The decorator must use them rather than
     * calling this view, because the overrides below forward to the decorator and would recurse
     * without end. The lazy value is built on its first read, which is the first statement of
     * init.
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
        val array = context.obtainStyledAttributes(attrs, R.styleable.NasImageView)
        // fromKey returns null for an unknown resize_mode key, and the mode then falls back to
        // FIT.
        nasViewDecorator.setResizeMode(
            AspectRatioDecorator.ResizeMode.fromKey(
                array.getInt(
                    R.styleable.NasImageView_naver__ads__resize_mode,
                    AspectRatioDecorator.ResizeMode.FIT.key
                )
            ) ?: AspectRatioDecorator.ResizeMode.FIT
        )
        // The default of -1 leaves the ratio off, since measureWithAspectRatio keeps the base
        // measurement for any ratio of 0 or less.
        nasViewDecorator.setAspectRatio(
            array.getFloat(
                R.styleable.NasImageView_naver__ads__aspect_ratio,
                -1f
            )
        )
        // The shared radius is each corner's default. For example, corner_radius 8dp with
        // corner_radius_top_left 0 gives a square top-left corner and 8dp on the other three.
        val cornerRadius = array.getDimension(R.styleable.NasImageView_naver__ads__corner_radius, 0f)
        nasViewDecorator.roundCornerViewDecorator.setCornerRadii(
            array.getDimension(
                R.styleable.NasImageView_naver__ads__corner_radius_top_left,
                cornerRadius
            ),
            array.getDimension(
                R.styleable.NasImageView_naver__ads__corner_radius_top_right,
                cornerRadius
            ),
            array.getDimension(
                R.styleable.NasImageView_naver__ads__corner_radius_bottom_right,
                cornerRadius
            ),
            array.getDimension(
                R.styleable.NasImageView_naver__ads__corner_radius_bottom_left,
                cornerRadius
            ),
        )
        // A default color of 0 is fully transparent in ARGB.
        nasViewDecorator.setBorderColor(
            array.getColor(
                R.styleable.NasImageView_naver__ads__border_color,
                0
            )
        )
        nasViewDecorator.setBorderWidth(
            array.getDimension(
                R.styleable.NasImageView_naver__ads__border_width,
                0f
            )
        )
        // The TypedArray must be recycled after its last read, and array must not be read past
        // this line.
        array.recycle()
    }

    override fun dispatchDraw(canvas: Canvas) {
        nasViewDecorator.dispatchDrawWithClip(canvas)
    }

    @SuppressLint("MissingSuperCall")
    override fun draw(canvas: Canvas) {
        nasViewDecorator.drawWithClip(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        nasViewDecorator.measureWithAspectRatio(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The base call comes first, then the paths are rebuilt at the new size so the next draw
        // clips at the new bounds.
        nasViewDecorator.roundCornerViewDecorator.updatePaths(w, h)
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        // Each touch event goes to DetectTouchUtils.viewOnTouch first and is then dispatched
        // normally. The result comes only from the base dispatch.
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    // region Public API
    fun setAspectRatio(aspectRatio: Float) {
        // A value of 0 or less turns enforcement off, and any changed value requests a new layout.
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
        // Gives all four corners the same radius.
        nasViewDecorator.roundCornerViewDecorator.setCornerRadii(
            cornerRadius, cornerRadius, cornerRadius, cornerRadius
        )
    }

    fun setResizeMode(resizeMode: AspectRatioDecorator.ResizeMode) {
        // A changed mode requests layout, and the mode only affects measuring while the aspect
        // ratio is above 0.
        nasViewDecorator.setResizeMode(resizeMode)
    }

    // endregion

    fun superDispatchDraw(canvas: Canvas) = super.dispatchDraw(canvas)

    fun superOnMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = super.onMeasure(widthMeasureSpec, heightMeasureSpec)
}
