/*
 * Animator callback that hides the view's additional background; the animator argument is unused.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2

import android.animation.Animator

internal class CloseAnimatorsHideAddBg(private val view: ExpandVideoPlusV2View) :
    (Animator) -> Unit {
    override fun invoke(it: Animator) {
        view.hideAdditionalBg()
    }
}
