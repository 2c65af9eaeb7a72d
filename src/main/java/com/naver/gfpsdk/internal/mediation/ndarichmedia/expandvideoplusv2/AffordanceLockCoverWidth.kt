/*
 * Animator callback that locks the cover image's width with lockWidth(true), ignoring the animator
 * it receives.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2

import android.animation.Animator

internal class AffordanceLockCoverWidth(private val view: ExpandVideoPlusV2View) :
    (Animator) -> Unit {
    override fun invoke(it: Animator) {
        with(view) { coverImage.lockWidth(true) }
    }

}
