/*
 * Starts, when run, two parallel 400 ms float animators from startValue to endValue inside one
 * AnimatorSet; both feed ViewAnimatorUpdaters that share one RecommendFragmentValueGetter, and the
 * caller's listener is attached to the set.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator

import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendFragment

class FloatingButtonAnimatorStarter(
    private val startValue: Float,
    private val endValue: Float,
    private val animatorListener: Animator.AnimatorListener,
    private val fragment: HomeRecommendFragment
) : Runnable {

    override fun run() {
        // Case 4 has no branch of its own, so the getter's else branch resolves
        // fragment.binding?.gachaFloatingLayout each time it is invoked.
        val valueGetter = RecommendFragmentValueGetter(fragment, 4)
        val scaleXAnimator = ValueAnimator.ofFloat(startValue, endValue).apply {
            duration = 400L
            addUpdateListener(ViewAnimatorUpdater(valueGetter, 0))
        }
        val scaleYAnimator = ValueAnimator.ofFloat(startValue, endValue).apply {
            duration = 400L
            addUpdateListener(ViewAnimatorUpdater(valueGetter, 1))
        }
        AnimatorSet().apply {
            playTogether(scaleXAnimator, scaleYAnimator)
            addListener(animatorListener)
            start()
        }
    }
}
