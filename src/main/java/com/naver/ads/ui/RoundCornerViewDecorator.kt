/*
 * Keeps per-corner radii and a border width for a view and turns them into two rounded-rectangle
 * paths, one for clipping the content and one for stroking a border. setCornerRadii stores new
 * radii, creates or drops the clip decorator and rebuilds the paths, while updateBorderDecorator
 * creates, updates or drops the border decorator from borderColor and borderWidth. updatePaths
 * copies the fresh paths only into decorators that already exist, so a decorator has to be created
 * before updatePaths runs for its path to be filled.
 */
package com.naver.ads.ui

import android.graphics.Path
import android.graphics.RectF
import android.view.View
import kotlin.math.ceil

class RoundCornerViewDecorator(
    view: View,
    internal val superDrawDispatcher: ViewDecorator.SuperDrawDispatcher,
    internal val superDispatchDrawDispatcher: ViewDecorator.SuperDispatchDrawDispatcher
) : ViewDecorator(view) {
    var clipDecorator: RoundCornerViewClipDecorator? = null
    var borderDecorator: RoundCornerViewBorderDecorator? = null

    private var topLeftRadius: Float = 0f
    private var topRightRadius: Float = 0f
    private var bottomRightRadius: Float = 0f
    private var bottomLeftRadius: Float = 0f
    var borderColor: Int = 0
    var borderWidth: Float = 0f

    private val cornerRadii: List<Float>
        get() = listOf(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)

    private val clipPath = Path()
    private val borderPath = Path()

    fun setCornerRadii(
        topLeftRadius: Float,
        topRightRadius: Float,
        bottomRightRadius: Float,
        bottomLeftRadius: Float
    ) {
        val newCornerRadii = listOf(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)
        // Compares all four values at once, so a call with unchanged radii does no work and does
        // not invalidate the view.
        if (cornerRadii != newCornerRadii) {
            this.topLeftRadius = topLeftRadius
            this.topRightRadius = topRightRadius
            this.bottomRightRadius = bottomRightRadius
            this.bottomLeftRadius = bottomLeftRadius

            // A clip is kept when any new corner is rounded or a border is set, and
            // setWillNotDraw(false) makes the view run its draw pass; an existing clip decorator
            // is reused rather than replaced.
            if (cornerRadii.any { it > 0 } || borderWidth > 0) {
                view.setWillNotDraw(false)
                clipDecorator = clipDecorator
                    ?: RoundCornerViewClipDecorator(
                        view,
                        superDrawDispatcher,
                        superDispatchDrawDispatcher
                    )
                // Uses the view's last measured size, which is 0 by 0 before the first measure
                // pass.
                updatePaths(view.measuredWidth, view.measuredHeight)
            } else {
                clipDecorator = null
            }
            view.invalidate()
        }
    }

    fun updateBorderDecorator(): Boolean {
        return if (borderWidth > 0) {
            borderDecorator =
                borderDecorator?.apply {
                    paint.strokeWidth = borderWidth
                    paint.color = borderColor
                } ?: RoundCornerViewBorderDecorator(view, borderColor, borderWidth)

            true
        } else {
            borderDecorator = null
            false
        }
    }

    fun updatePaths(viewWidth: Int, viewHeight: Int) {
        // Half the border width, rounded up: borderWidth 3 gives 2, so a 10 px corner is clipped
        // at radius 12.
        val borderWidthFloor = ceil(borderWidth / 2f)
        val clipRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        // addRoundRect takes an x and a y radius per corner, so each value is doubled into 8
        // entries; square corners stay 0 so the border allowance does not round them.
        val clipRadii = cornerRadii
            .flatMap { radius -> List(size = 2) { if (radius > 0f) radius + borderWidthFloor else 0f } }
            .toFloatArray()

        clipPath.reset()
        clipPath.addRoundRect(clipRect, clipRadii, Path.Direction.CW)
        clipDecorator?.let { it.clipPath.set(clipPath) }

        // Insets by half the border width so that a stroke centered on this path stays inside the
        // view bounds.
        val borderRect = RectF(
            borderWidth / 2f,
            borderWidth / 2f,
            viewWidth.toFloat() - borderWidth / 2f,
            viewHeight.toFloat() - borderWidth / 2f
        )
        val borderRadii = cornerRadii
            .flatMap { radius -> List(size = 2) { radius } }
            .toFloatArray()

        borderPath.reset()
        borderPath.addRoundRect(borderRect, borderRadii, Path.Direction.CW)
        borderDecorator?.let { it.path.set(borderPath) }
    }
}
