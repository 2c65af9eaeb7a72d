/*
 * End callback for the close animation that marks the view initialized, shows the dim layer, hides
 * the expand image and runs afterVideoCloseBlock.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2

import android.animation.Animator
import android.view.View

internal class CloseAnimatorsToAnimatorSetOnEnd(
    private val view: ExpandVideoPlusV2View,
    private val afterVideoCloseBlock: () -> Unit
) : (Animator) -> Unit {
    override fun invoke(it: Animator) {
        view.isInitialized.set(true)
        view.dimLayer.visibility = View.VISIBLE
        view.expandImage.alpha = 0f
        afterVideoCloseBlock()
        // Input is re-enabled last, so clicks and touches stay blocked while afterVideoCloseBlock
        // runs.
        view.enableClickAndTouch(true)
    }
}
