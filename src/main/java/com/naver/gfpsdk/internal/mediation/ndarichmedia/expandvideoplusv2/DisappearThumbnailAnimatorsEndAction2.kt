/*
 * End callback for the thumbnail-disappear animation that disables clicks and touches on the view.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2

import android.animation.Animator

internal class DisappearThumbnailAnimatorsEndAction2(private val view: ExpandVideoPlusV2View) :
    (Animator) -> Unit {
    override fun invoke(it: Animator) {
        view.enableClickAndTouch(false)
    }

}
