/*
 * Listener for the video-expand animation. At start it hides the board container and shows the
 * additional background. At end it sends a "startExpandVideo" custom event to the media extension
 * listener and then runs onEnd.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2

import android.animation.Animator
import android.view.View

internal class ExpandAnimatorsVideoExpandListener(
    private val view: ExpandVideoPlusV2View,
    private val onEnd: () -> Unit,
    private val onCancel: () -> Unit
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        view.mediaExtensionEventListener.onCustomEvent(view.context, "startExpandVideo")
        onEnd()
    }

    override fun onAnimationCancel(animation: Animator) {
        // Listeners are cleared before onCancel, so the end event that follows a cancel no longer
        // reaches this listener and fires neither the custom event nor onEnd.
        animation.removeAllListeners()
        onCancel()
    }

    override fun onAnimationStart(animation: Animator) {
        view.boardContainer.visibility = View.GONE
        view.showAdditionalBg()
    }
}
