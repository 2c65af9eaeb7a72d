/*
 * Helpers for building float ValueAnimators, linear interpolation, and attaching start or end
 * callbacks without writing every AnimatorListener method.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2

import android.animation.Animator
import android.animation.ValueAnimator

/**
 * Animates from 0 to 1 with no update listener, so only its duration of delay milliseconds
 * matters.
 */
internal fun DelayAnimator(delay: Long): ValueAnimator {
    return ValueAnimator.ofFloat(0F, 1F).apply { duration = delay }
}

internal fun ValueAnimator(
    start: Float = 0F,
    end: Float = 1F,
    updateListener: ValueAnimator.AnimatorUpdateListener
): ValueAnimator {
    return ValueAnimator.ofFloat(start, end).apply {
        addUpdateListener(updateListener)
    }
}

/**
 * Linear interpolation: start 10, end 30, fraction 0.25 gives (30 - 10) * 0.25 + 10 = 15.
 */
internal fun calcAnimatedValue(start: Float, end: Float, animatedFraction: Float) =
    (end - start) * animatedFraction + start

internal val ValueAnimator.animatedValueFloat: Float
    get() = animatedValue as Float

internal fun Animator.onEnd(runOnCancel: Boolean = true, onEnd: Animator.() -> Unit) {
    addListener(object : Animator.AnimatorListener {
        private var canceled = false
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            // A cancel is followed by onAnimationEnd, so after a cancel the callback runs only
            // when runOnCancel is true.
            if (!canceled || runOnCancel) {
                onEnd.invoke(animation)
            }
            // Reset so that a later run of the same animator that ends normally still fires the
            // callback.
            canceled = false
        }

        override fun onAnimationCancel(animation: Animator) {
            canceled = true
        }
    })
}

internal fun Animator.onStart(onStart: Animator.() -> Unit) {
    addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {
            onStart.invoke(animation)
        }
        override fun onAnimationEnd(animation: Animator) { }
        override fun onAnimationCancel(animation: Animator) { }
    })
}
