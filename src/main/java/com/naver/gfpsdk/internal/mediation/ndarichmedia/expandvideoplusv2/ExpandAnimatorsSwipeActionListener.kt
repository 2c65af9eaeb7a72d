/*
 * Swipe-animation listener that only unlocks the cover image width when the animation ends,
 * releasing the lock set by AffordanceLockCoverWidth. Because cancels are followed by an end
 * event, a cancelled swipe unlocks as well.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2

import android.animation.Animator

internal class ExpandAnimatorsSwipeActionListener(private val view: ExpandVideoPlusV2View) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        with(view) { coverImage.lockWidth(false) }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
