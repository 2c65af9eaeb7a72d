/*
 * Animator callback that resets the oval arrow to its base size and alpha, then marks the view
 * initialized.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2

import android.animation.Animator

internal class AffordanceFinish(private val view: ExpandVideoPlusV2View) : (Animator) -> Unit {
    override fun invoke(it: Animator) {
        view.ovalArrow.setBaseSizeAndAlpha()
        view.isInitialized.set(true)
    }
}
