/*
 * Adapts an AnimatorListener to three function callbacks, passing the animator to onEnd, onCancel
 * or onStart as each event arrives, and drops repeat events.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2

import android.animation.Animator

internal class CloseAnimatorsToAnimatorSetListener(
    private val onEnd: (Animator) -> Unit,
    private val onCancel: (Animator) -> Unit,
    private val onStart: (Animator) -> Unit
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        onEnd(animation)
    }

    /**
     * Android animators send an end event after a cancel, so a cancelled animation runs onCancel
     * and then onEnd.
     */
    override fun onAnimationCancel(animation: Animator) {
        onCancel(animation)
    }

    override fun onAnimationStart(animation: Animator) {
        onStart(animation)
    }
}
