/*
 * End callback for the thumbnail-disappear animation that hides the expand image and drops the
 * view's reference to the finished animator.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2

import android.animation.Animator

internal class DisappearThumbnailAnimatorsEndAction1(private val view: ExpandVideoPlusV2View) :
    (Animator) -> Unit {
    override fun invoke(it: Animator) {
        view.expandImage.alpha = 0f
        view.disappearThumbnailAnimator = null
    }

}
