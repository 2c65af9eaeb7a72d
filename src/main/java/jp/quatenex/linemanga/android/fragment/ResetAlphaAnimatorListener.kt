/*
 * Restores full opacity on the periodicNoDistribute view when an animation ends or is cancelled,
 * so a stopped fade never leaves it partly transparent.
 */
package jp.quatenex.linemanga.android.fragment

import android.animation.Animator

class ResetAlphaAnimatorListener(private val fragment: BookDetailFragment) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        fragment.binding.periodicNoDistribute.root.alpha = 1f
    }

    override fun onAnimationCancel(animation: Animator) {
        fragment.binding.periodicNoDistribute.root.alpha = 1f
    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
