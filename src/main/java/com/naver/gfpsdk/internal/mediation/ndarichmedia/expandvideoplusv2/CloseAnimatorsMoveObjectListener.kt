/*
 * Close-animation listener that acts only at start, moving the object's left guide to zero percent
 * and making the object image fully opaque. Its end, cancel and repeat callbacks do nothing.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2

import android.animation.Animator

internal class CloseAnimatorsMoveObjectListener(private val view: ExpandVideoPlusV2View) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        with(view) { objectLeftGuide.setHorizontalGuidelinePercentWithRightSpace(0f) }
        view.objectImage.alpha = 1f
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
