/*
 * Maps an animation fraction to an eased value by treating the input as x on a cubic Bezier curve.
 * It solves for the curve parameter t with Newton steps, narrows it by bisection when needed, and
 * returns y at that t; the companion holds ready-made curves.
 */
package com.naver.ads.animation

import android.view.animation.Interpolator

/** Interpolator following the cubic Bezier curve from (0,0) to (1,1) with control points (x1,y1), (x2,y2). */
class CubicBezierInterpolator(
    private val x1: Float,
    private val y1: Float,
    private val x2: Float,
    private val y2: Float
) : Interpolator {

    private fun bezier(t: Float, p1: Float, p2: Float): Float {
        val u = 1f - t
        return 3f * u * u * t * p1 + 3f * u * t * t * p2 + t * t * t
    }

    private fun bezierDerivative(t: Float, p1: Float, p2: Float): Float {
        val u = 1f - t
        return 3f * u * u * p1 + 6f * u * t * (p2 - p1) + 3f * t * t * (1f - p2)
    }

    override fun getInterpolation(input: Float): Float {
        // Inputs at or beyond the ends return exactly 0 or 1 without solving.
        if (input <= 0f) return 0f
        if (input >= 1f) return 1f
        var t = input
        // Up to eight Newton steps. A step is skipped when x is already within 1e-5 of the input
        // or the slope is zero, and t is clamped to [0,1].
        repeat(8) {
            val dx = bezier(t, x1, x2) - input
            val d = bezierDerivative(t, x1, x2)
            if (Math.abs(dx) < 1e-5f || d == 0f) return@repeat
            t = (t - dx / d).coerceIn(0f, 1f)
        }
        var lo = 0f
        var hi = 1f
        // Bisection runs only while Newton left an error of at least 1e-5. It halves [lo, hi]
        // until that error is met or the range is narrower than 1e-6.
        while (Math.abs(bezier(t, x1, x2) - input) >= 1e-5f && hi - lo > 1e-6f) {
            if (bezier(t, x1, x2) < input) lo = t else hi = t
            t = (lo + hi) / 2f
        }
        return bezier(t, y1, y2)
    }

    companion object {
        @JvmField
        val DEFAULT = CubicBezierInterpolator(0.25f, 0.1f, 0.25f, 1f)

        @JvmField
        val MOTION = CubicBezierInterpolator(0.4f, 0f, 0.2f, 1f)

        @JvmField
        val FADE = CubicBezierInterpolator(0.33f, 0f, 0.67f, 1f)

        @JvmField
        val FADE_OUT = CubicBezierInterpolator(0.33f, 0f, 0.67f, 1f)

        @JvmField
        val FADE_INTERPOLATOR = FADE

        @JvmField
        val CANCEL_INTERPOLATOR = CubicBezierInterpolator(0.33f, 1f, 0.68f, 1f)
    }
}
