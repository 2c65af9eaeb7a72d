/*
 * Turns a fling velocity into a decelerating run of integer offsets from 0 and passes each one to
 * a caller's scroller, which adds it to its own start position. Distance and duration come from
 * the nested friction model. cancelAction holds the one running animation, so a new fling or
 * cancelFling stops it first.
 */
package jp.quatenex.linemanga.android.ui_core.widget.viewpager2

import android.animation.ValueAnimator
import android.content.Context
import android.view.animation.DecelerateInterpolator
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.sign

internal class LoopFlingValueAnimator(context: Context) {
    private var cancelAction: (() -> Unit)? = null
    private val simulator = OverScrollerFlingSimulator(context)

    fun fling(
        velocity: Int,
        scroller: (Int) -> Unit
    ) {
        cancelFling()
        // A zero velocity would feed ln(0) into the model, so nothing starts.
        if (velocity == 0) return

        // 慣性で進むスクロール量
        val distance = simulator.getDistance(velocity)
        // スクロール完了までの時間(ミリ秒)
        val durationMillis = simulator.getDurationMillis(velocity)
        val animator = ValueAnimator.ofInt(0, distance).apply {
            interpolator = DecelerateInterpolator()
            this.duration = durationMillis
            addUpdateListener {
                scroller(it.animatedValue as Int)
            }

            start()
        }
        // Offsets count from 0 rather than from the previous update, so cancelling leaves the view
        // where the last update put it.
        cancelAction = { animator.cancel() }
    }

    fun cancelFling() {
        runCatching {
            cancelAction?.invoke()
        }
        cancelAction = null
    }

    private class OverScrollerFlingSimulator(context: Context) {
        // 初速にかける係数
        private val xRateWhenScrollFinish = .35f

        // スクロール完了までの摩擦係数にかける係数
        private val frictionCoefficient = 0.015f

        // 摩擦
        private val friction = (ln(.78) / ln(.9)).toFloat()

        // 重力を鑑みた加速度
        private val deceleration: Float =
            (with(context.resources.displayMetrics) { density * 160.0f * 386.0878f } * 0.84f)

        private fun getSplineDeceleration(velocity: Int): Double =
            ln((abs(velocity) * xRateWhenScrollFinish / (frictionCoefficient * deceleration)).toDouble())

        fun getDistance(velocity: Int): Int {
            val decelerationRate = friction.toDouble()
            // Example at density 1 and velocity 2000: the log term is ln(700 / 778.35) ≈ -0.106,
            // which gives about 647 px here and about 925 ms from getDurationMillis.
            return (exp(decelerationRate / (decelerationRate - 1.0) * getSplineDeceleration(velocity)) *
                (frictionCoefficient * deceleration) * sign(velocity.toFloat())).toInt()
        }

        fun getDurationMillis(velocity: Int): Long =
            (exp(getSplineDeceleration(velocity) / (friction - 1.0)) * 1000.0).toLong()
    }
}
