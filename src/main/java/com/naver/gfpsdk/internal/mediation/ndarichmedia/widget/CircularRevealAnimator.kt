package com.naver.gfpsdk.internal.mediation.ndarichmedia.widget

import android.animation.Animator
import android.animation.ValueAnimator

internal object CircularRevealAnimator {

    /**
     * Grows (or shrinks) the view's reveal circle around a fixed center from startRadius to endRadius.
     */
    fun createCircularReveal(
        view: CircularRevealFrameLayout,
        centerX: Float,
        centerY: Float,
        startRadius: Float,
        endRadius: Float,
    ): Animator {
        return ValueAnimator.ofObject(
            RevealCircleEvaluator(),
            RevealCircle(centerX, centerY, startRadius),
            RevealCircle(centerX, centerY, endRadius),
        ).apply {
            addUpdateListener { view.setRevealClip(it.animatedValue as RevealCircle) }
        }
    }
}
