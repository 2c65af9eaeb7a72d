/*
 * Hides the given view once an animation it listens to ends, so the faded-out tooltip stops taking
 * layout space.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class FadeOutTooltipAnimatorListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
    }
}
