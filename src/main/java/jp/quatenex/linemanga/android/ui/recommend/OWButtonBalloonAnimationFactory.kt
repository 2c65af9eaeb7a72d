/*
 * Builds the float animators and timing values for the OW button balloon. `createValueAnimator`
 * makes an animator between two values that reports each frame through a header update listener
 * tied to the given ActionInvoker. `framesToMillis` turns frame counts into durations. The params
 * class bundles the default key frames, scales, alphas and interpolators.
 */
package jp.quatenex.linemanga.android.ui.recommend

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import app.animation.HeaderAnimationUpdateListener
import app.callbacks3.ActionInvoker
import kotlin.math.floor

object OWButtonBalloonAnimationFactory {

    @SuppressLint("Recycle")
    fun createValueAnimator(
        startValue: Float,
        endValue: Float,
        duration: Long,
        actionInvoker: ActionInvoker
    ): ValueAnimator {
        // The caller must start the returned animator and keep a reference to it if it needs to
        // cancel it later.
        return ValueAnimator.ofFloat(startValue, endValue).apply {
            setDuration(duration)
            addUpdateListener(HeaderAnimationUpdateListener(actionInvoker, 1))
        }
    }

    // Converts a frame count at 30 fps to milliseconds.
    fun framesToMillis(frames: Int): Long {
        // The result rounds down. For example, 5 frames gives 5 / 30 × 1000 ≈ 166.67, which
        // becomes 166 ms, and 129 frames gives 4300 ms.
        return floor((frames / 30.0) * 1000).toLong()
    }

    /**
     * With the defaults, scale moves 0 → 1.14 → 0.9 → 1 and alpha moves 0 → 1 → 0. The key frames
     * increase from 0 to 129, so 129 frames at 30 fps is 4300 ms.
     */
    data class OWButtonBalloonAnimationParams(
        val keyFrame0: Int = 0,
        val keyFrame1: Int = 5,
        val keyFrame2: Int = 8,
        val keyFrame3: Int = 13,
        val keyFrame4: Int = 118,
        val keyFrame5: Int = 129,
        val scale1: Float = 0f,
        val scale2: Float = 1.14f,
        val scale3: Float = 0.9f,
        val scale4: Float = 1f,
        val alpha1: Float = 0f,
        val alpha2: Float = 1f,
        val alpha3: Float = 0f,
        val interpolator1: TimeInterpolator = AccelerateInterpolator(1f),
        val interpolator2: TimeInterpolator = LinearInterpolator(),
        val interpolator3: TimeInterpolator = LinearInterpolator(),
        val interpolator4: TimeInterpolator = LinearInterpolator(),
    )
}
