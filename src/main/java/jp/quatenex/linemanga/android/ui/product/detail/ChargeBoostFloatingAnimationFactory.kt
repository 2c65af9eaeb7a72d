/*
 * Creates unstarted ValueAnimators over an int or float range, each with a fixed duration and
 * onUpdate wrapped in a FunctionUpdateListener. Callers must start them.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator

object ChargeBoostFloatingAnimationFactory {
    fun createIntAnimator(start: Int, end: Int, onUpdate: () -> Unit): ValueAnimator {
        val animator = ValueAnimator.ofInt(start, end)
        // Factor 2.0 makes progress follow t^4, so the int value starts slowly and rushes toward
        // end.
        animator.interpolator = AccelerateInterpolator(2.0f)
        animator.duration = 400L
        animator.addUpdateListener(FunctionUpdateListener(onUpdate, 0))
        return animator
    }

    fun createFloatAnimator(start: Float, end: Float, onUpdate: () -> Unit): ValueAnimator {
        val animator = ValueAnimator.ofFloat(start, end)
        // No interpolator is set here, so this animator keeps ValueAnimator's default
        // accelerate-decelerate curve.
        animator.duration = 300L
        animator.addUpdateListener(FunctionUpdateListener(onUpdate, 1))
        return animator
    }
}
