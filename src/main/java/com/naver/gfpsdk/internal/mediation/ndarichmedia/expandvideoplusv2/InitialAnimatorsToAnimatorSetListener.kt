/*
 * Listener for the initial animator set. At start it puts the view into an unexpanded,
 * uninitialized state, with the object, dim layer and touch area showing and the expand media and
 * oval arrow transparent. At end it hides the cover video.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2

import android.animation.Animator
import android.view.View

internal class InitialAnimatorsToAnimatorSetListener(private val view: ExpandVideoPlusV2View) :
    Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        view.coverVideo.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        view.objectImage.alpha = 1f
        view.dimLayer.visibility = View.VISIBLE
        view.isExpanded.set(false)
        // AffordanceFinish and the close end callback set this flag back to true.
        view.isInitialized.set(false)
        view.expandVideo.alpha = 0f
        view.expandImage.alpha = 0f
        view.touchArea.visibility = View.VISIBLE
        view.ovalArrow.alpha = 0f
    }
}
