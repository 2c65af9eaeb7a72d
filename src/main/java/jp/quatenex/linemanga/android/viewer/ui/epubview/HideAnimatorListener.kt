/*
 * When the animation it listens to ends, hides the image view and clears its bitmap; the other
 * callbacks do nothing.
 */
package jp.quatenex.linemanga.android.viewer.ui.epubview

import android.animation.Animator
import android.view.View

import jp.quatenex.linemanga.android.ui_core.ui.viewer.AspectRatioImageView

internal class HideAnimatorListener(imageView: AspectRatioImageView) : Animator.AnimatorListener {
    private val imageView: AspectRatioImageView

    init {
        this.imageView = imageView
    }

    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        imageView.setVisibility(View.GONE)
        // Clearing the bitmap drops the view's reference to it once hidden.
        imageView.setImageBitmap(null)
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
