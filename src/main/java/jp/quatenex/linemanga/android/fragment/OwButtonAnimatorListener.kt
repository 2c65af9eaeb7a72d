/*
 * Animator listener that makes the fragment's offer-wall balloon clickable when an animation
 * starts and unclickable when it ends, unless that run was cancelled. Once set, the cancel flag
 * stays true unless changed from outside, so later ends leave clickability as it is.
 */
package jp.quatenex.linemanga.android.fragment

import android.animation.Animator

class OwButtonAnimatorListener(private val fragment: HomeRecommendTabFragment) : Animator.AnimatorListener {

    @Suppress("MemberVisibilityCanBePrivate")
    var isCancelled: Boolean = false

    override fun onAnimationStart(animation: Animator) {
        fragment.binding?.headerBinding?.owButtonBalloon?.isClickable = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!isCancelled) {
            fragment.binding?.headerBinding?.owButtonBalloon?.isClickable = false
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        isCancelled = true
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
