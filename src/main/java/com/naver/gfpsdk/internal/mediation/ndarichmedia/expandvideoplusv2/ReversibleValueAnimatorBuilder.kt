package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2

import android.animation.ValueAnimator

/**
 * Builds a 0..1 animator, or 1..0 when reversed; reverseTime is the start delay of the reversed one.
 */
internal class ReversibleValueAnimatorBuilder(
    private val duration: Long,
    private val startDelay: Long = 0L,
    private val reverseTime: Long = 0L,
    private val listener: (ValueAnimator) -> Unit,
) {
    fun build(reverse: Boolean): ValueAnimator {
        return (if (reverse) ValueAnimator.ofFloat(1f, 0f) else ValueAnimator.ofFloat(0f, 1f)).apply {
            duration = this@ReversibleValueAnimatorBuilder.duration
            startDelay = if (reverse) reverseTime else this@ReversibleValueAnimatorBuilder.startDelay
            addUpdateListener(listener)
        }
    }
}
