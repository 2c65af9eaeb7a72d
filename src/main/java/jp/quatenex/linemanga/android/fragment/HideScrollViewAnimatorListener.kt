/*
 * Hides the fragment's scroll view when an animation stops, whether it finishes or is cancelled,
 * so an interrupted animation never leaves the view showing; start and repeat are ignored.
 */
package jp.quatenex.linemanga.android.fragment

import android.animation.Animator
import android.view.View

class HideScrollViewAnimatorListener(private val fragment: BookDetailFragment) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        fragment.binding.scrollView.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {
        fragment.binding.scrollView.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
