/*
 * Animator callback that unlocks the show-up image's width, releasing the lock that
 * ExpandAnimatorsLockShowUpImageTrue sets.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2

import android.animation.Animator

internal class ExpandAnimatorsLockShowUpImageFalse(private val view: ExpandVideoPlusV2View) :
    (Animator) -> Unit {
    override fun invoke(it: Animator) {
        with(view) { showUpImage.lockWidth(false) }
    }
}
