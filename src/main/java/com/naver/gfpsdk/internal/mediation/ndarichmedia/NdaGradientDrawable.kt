/*
 * Fills its bounds with a linear gradient at a fixed angle, built by the nested Builder from a
 * color list and optional stop offsets. Paint and shader are built lazily: alpha and bounds
 * changes only mark them stale and invalidate, and the next draw rebuilds the shader for the
 * current size. Opacity is reported from the stored alpha alone.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt

import kotlin.math.cos
import kotlin.math.sin

internal class NdaGradientDrawable private constructor(
    private val angle: Float,
    private val colors: IntArray,
    private val offsets: FloatArray?,
) : Drawable() {

    private var shader: Shader? = null
    private val matrix = Matrix()
    private var gradientAlpha = 0xFF
    private var gradientPaint = Paint()
    /**
     * True when the cached paint is stale; set by rebuild() and cleared by getPaint once a new
     * shader is in place.
     */
    private var rebuildGradient = true

    init {
        rebuild()
    }

    /**
     * Builds the shader only when the flag is set, otherwise returns the same cached Paint.
     */
    private fun getPaint(width: Int, height: Int): Paint =
        if (rebuildGradient) {
            // Build linear gradient
            val width2 = width.toFloat()
            val w = width2 / 2f
            val height2 = height.toFloat()
            val h = height2 / 2f
            matrix.setScale(1f, 1f, w, h)
            // The copy is taken before postRotate, so the shader gets only the scale-1 matrix and
            // the angle comes solely from the endpoint math below.
            val localRadialMatrix = Matrix(matrix)
            matrix.postRotate(angle, w, h)
            val angleRadians = Math.toRadians(angle.toDouble())
            // Endpoints sit symmetrically about the center. For angle 0 on 200x100, x = 100 and y
            // = 0, so the gradient runs from (0,50) to (200,50); at 90 degrees it runs from
            // (100,0) to (100,100).
            val x = (cos(angleRadians).toFloat() * width2) / 2f
            val y = (sin(angleRadians).toFloat() * height2) / 2f
            val linearGradient = LinearGradient(
                w - x,
                h - y,
                w + x,
                h + y,
                colors,
                offsets,
                Shader.TileMode.CLAMP
            )
            linearGradient.setLocalMatrix(localRadialMatrix)
            shader = linearGradient
            rebuildGradient = false
            // Clears earlier paint settings before the new shader and current alpha are applied.
            gradientPaint.reset()
            gradientPaint.shader = shader
            gradientPaint.alpha = gradientAlpha
            gradientPaint
        } else {
            gradientPaint
        }

    private fun rebuild() {
        rebuildGradient = true
        invalidateSelf()
    }

    public override fun draw(canvas: Canvas) {
        canvas.drawRect(
            0f,
            0f,
            bounds.width().toFloat(),
            bounds.height().toFloat(),
            getPaint(bounds.width(), bounds.height())
        )
    }

    @Deprecated("Deprecated in Java")
    public override fun getOpacity(): Int = when (gradientAlpha) {
        // Only fully transparent and fully opaque alphas map to their exact formats; every other
        // value is translucent.
        0x0 -> PixelFormat.TRANSPARENT
        0xFF -> PixelFormat.OPAQUE
        else -> PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {
        gradientAlpha = alpha
        rebuild()
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        rebuild()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        throw NotImplementedError()
    }

    internal class Builder(private val angle: Float) {

        /**
         * White-to-black default, used when colors() is never called.
         */
        private var colors: IntArray = intArrayOf(0xFFFFFFFF.toInt(), 0xFF000000.toInt())
        /**
         * Null lets LinearGradient spread the colors evenly.
         */
        private var offsets: FloatArray? = null

        fun colors(@ColorInt vararg colors: Int): Builder = apply {
            this.colors = colors
        }

        fun offsets(vararg offsets: Float): Builder = apply {
            this.offsets = offsets
        }

        fun build(): NdaGradientDrawable = NdaGradientDrawable(angle, colors, offsets)
    }
}
