/*
 * Builds an unstarted AnimatorSet that shows a view and then hides it. After waitingTime ms, alpha
 * goes from 0 to 1 and scaleX from 0.9 to 1 together over 300 ms. After a further 2500 ms delay,
 * alpha goes from 1 to 0 over 300 ms. The view is fetched from the supplier on every update, and
 * that update is skipped whenever the supplier returns null.
 */
package jp.quatenex.linemanga.android.feature_viewer

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator

class DradedexToastFadeAnimationFactory {
    companion object {
        @JvmStatic
        fun createFadeAnimator(view: () -> View?, waitingTime: Long): AnimatorSet {
            val animatorSet = AnimatorSet()

            val animatorSet1 = AnimatorSet()
            val animatorFadein1: ValueAnimator =
                ValueAnimator.ofFloat(0f, 1f).apply {
                    interpolator = AccelerateInterpolator()
                    duration = 300
                    startDelay = waitingTime
                    addUpdateListener { view()?.alpha = it.animatedValue as Float }
                }

            val animatorFadein2: ValueAnimator =
                ValueAnimator.ofFloat(0.9f, 1f).apply {
                    interpolator = AccelerateInterpolator()
                    duration = 300
                    startDelay = waitingTime
                    // Only the horizontal scale changes, so the view widens from 90 percent while
                    // its height stays the same.
                    addUpdateListener { view()?.scaleX = it.animatedValue as Float }
                }
            animatorSet1.playTogether(animatorFadein1, animatorFadein2)

            val animatorFadeout: ValueAnimator =
                ValueAnimator.ofFloat(1f, 0f).apply {
                    interpolator = AccelerateInterpolator()
                    duration = 300
                    startDelay = 2500
                    addUpdateListener { view()?.alpha = it.animatedValue as Float }
                }

            // Because the two stages run in sequence, the fade-out's 2500 ms delay counts from the
            // end of the fade-in.
            animatorSet.playSequentially(animatorSet1, animatorFadeout)
            return animatorSet
        }
    }
}
