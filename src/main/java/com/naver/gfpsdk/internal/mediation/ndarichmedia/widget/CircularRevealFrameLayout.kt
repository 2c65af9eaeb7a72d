/*
 * Clips all of its drawing, background and children alike, to the reveal circle while one is set,
 * and draws normally otherwise. Both setters invalidate the view, so each new circle, for example
 * each frame of a reveal animation, redraws it.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * FrameLayout drawn only inside its reveal circle while one is set.
 */
internal class CircularRevealFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * One Path is reused and reset on every draw instead of being created per frame.
     */
    private val clipPath = Path()
    private var revealCircle: RevealCircle? = null

    fun setRevealClip(circle: RevealCircle) {
        revealCircle = circle
        invalidate()
    }

    fun clearRevealClip() {
        revealCircle = null
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        val circle = revealCircle ?: return super.draw(canvas)
        // The save and restore keep the circular clip from affecting anything drawn on the canvas
        // after this view.
        val saveCount = canvas.save()
        clipPath.reset()
        clipPath.addCircle(circle.centerX, circle.centerY, circle.radius, Path.Direction.CW)
        canvas.clipPath(clipPath)
        super.draw(canvas)
        canvas.restoreToCount(saveCount)
    }
}
