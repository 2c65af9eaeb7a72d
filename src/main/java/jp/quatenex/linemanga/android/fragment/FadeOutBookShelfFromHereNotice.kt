/*
 * Animation listener that sets the add-from-here notice to GONE once the fade-out ends, so it
 * stops taking layout space; start and repeat do nothing.
 */
package jp.quatenex.linemanga.android.fragment

import android.view.View
import android.view.animation.Animation

class FadeOutBookShelfFromHereNotice(
    val fragment: PurchasedBookShelfFragment2
) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation) {
        fragment.binding?.addBookshelfFromHereNotice?.setVisibility(View.GONE)
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationStart(animation: Animation) {
    }
}
