/*
 * Start callback for the close animation that cancels the pending thumbnail-disappear animator and
 * hides the oval arrow at its base size. It then restores the default guide percentages and shows
 * the object image, the election badge if present, and the board container. Clicks and touches
 * stay disabled until the close end callback turns them back on.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2

import android.animation.Animator
import android.view.View

internal class CloseAnimatorsToAnimatorSetOnStart(private val view: ExpandVideoPlusV2View) :
    (Animator) -> Unit {
    override fun invoke(it: Animator) {
        view.cancelAnim(view.disappearThumbnailAnimator)
        view.ovalArrow.alpha = 0f
        view.ovalArrow.setBaseSizeAndAlpha()
        view.setDefaultGuidePercent()
        view.objectImage.visibility = View.VISIBLE
        view.enableClickAndTouch(false)
        view.electionAdBadge?.visibility = View.VISIBLE
        view.boardContainer.visibility = View.VISIBLE
    }
}
