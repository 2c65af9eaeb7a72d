/*
 * Handles the view's close animation. At start it stops the thumbnail-disappear animator, hides
 * the oval arrow and resets it to its base size and alpha, restores the default guides, and shows
 * the object image and badge. Touch and the close button stay disabled. End and cancel only call
 * back to the functions that were passed in.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplus

import android.animation.Animator
import androidx.core.view.isVisible

internal class ExpandVideoPlusCloseAnimatorListener(
    private val doOnEnd: () -> Unit,
    private val doOnCancel: () -> Unit,
    private val view: ExpandVideoPlusView
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        view.cancelAnim(view.disappearThumbnailAnimator)
        view.ovalArrow.setAlpha(0F)
        view.ovalArrow.setBaseSizeAndAlpha()
        view.setDefaultGuidePercent()
        view.objectImage.isVisible = true
        // Both are turned off so that no tap or swipe can restart expansion while the close
        // animation runs.
        view.enableClickAndTouch(enableCloseButton = false, enableTouch = false)
        view.electionAdBadge?.isVisible = true
    }

    override fun onAnimationCancel(animator: Animator) {
        doOnCancel.invoke()
    }

    override fun onAnimationEnd(animator: Animator) {
        doOnEnd.invoke()
    }

    override fun onAnimationRepeat(animator: Animator) = Unit
}
