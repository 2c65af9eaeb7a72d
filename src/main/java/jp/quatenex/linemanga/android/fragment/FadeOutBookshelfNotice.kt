/*
 * Animation listener that hides the add-bookshelf notice with GONE when its animation ends, so it
 * no longer takes space; the other callbacks do nothing.
 */
package jp.quatenex.linemanga.android.fragment

import android.view.View
import android.view.animation.Animation

class FadeOutBookshelfNotice(
    val fragment: PurchasedBookShelfFragment2
) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation) {
        fragment.binding?.addBookshelfNotice?.setVisibility(View.GONE)
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationStart(animation: Animation) {
    }
}
