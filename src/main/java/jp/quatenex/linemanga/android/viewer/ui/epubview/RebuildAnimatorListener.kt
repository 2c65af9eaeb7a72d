/*
 * When the animation it listens to ends, asks the adapter's activity to reload the adapter and
 * then, 500 ms later, posts HideImageRunnable on the image view; the other callbacks do nothing.
 */
package jp.quatenex.linemanga.android.viewer.ui.epubview

import android.animation.Animator

import app.viewer.callbacks.HideImageRunnable

import jp.quatenex.linemanga.android.ui_core.ui.viewer.AspectRatioImageView

internal class RebuildAnimatorListener(adapter: EpubGlobalLayoutAdapter2, imageView: AspectRatioImageView) :
    Animator.AnimatorListener {
    private val adapter: EpubGlobalLayoutAdapter2
    private val imageView: AspectRatioImageView

    init {
        this.adapter = adapter
        this.imageView = imageView
    }

    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        val activity = adapter.activity
        // Without an activity the reload is skipped, but the hide is still scheduled.
        if (activity != null) {
            activity.reloadAdapter()
        }
        imageView.postDelayed(HideImageRunnable(imageView, 1), 500)
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
