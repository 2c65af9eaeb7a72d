/*
 * Hides the image view (GONE, so it takes no layout space) and clears its bitmap once an animation
 * ends; the other animation callbacks do nothing.
 */
package jp.quatenex.linemanga.android.viewer.ui.epubview

import android.animation.Animator
import android.view.View
import jp.quatenex.linemanga.android.ui_core.ui.viewer.AspectRatioImageView

class HideAfterAnimationListener(private val view: AspectRatioImageView) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {
        view.visibility = View.GONE
        view.setImageBitmap(null)
    }

    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
