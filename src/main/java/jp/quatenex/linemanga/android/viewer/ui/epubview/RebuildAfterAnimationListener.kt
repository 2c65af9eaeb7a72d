/*
 * When an animation ends, asks the adapter's activity to rebuild the adapter, skipped when the
 * adapter has no activity, then posts HideImageRunnable for the view after 500 ms; other callbacks
 * are empty.
 */
package jp.quatenex.linemanga.android.viewer.ui.epubview

import android.animation.Animator
import app.viewer.callbacks.HideImageRunnable
import jp.quatenex.linemanga.android.ui_core.ui.viewer.AspectRatioImageView

class RebuildAfterAnimationListener(
    private val adapter: EpubGlobalLayoutAdapter,
    private val view: AspectRatioImageView
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {
        adapter.activity?.rebuildAdapter(false)
        view.postDelayed(HideImageRunnable(view, 0), 500L)
    }

    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
