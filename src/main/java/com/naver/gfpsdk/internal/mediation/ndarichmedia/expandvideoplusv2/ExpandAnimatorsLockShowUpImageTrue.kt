/*
 * Animator callback that locks the show-up image's width; ExpandAnimatorsLockShowUpImageFalse
 * releases the same lock.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2

import android.animation.Animator

internal class ExpandAnimatorsLockShowUpImageTrue(private val view: ExpandVideoPlusV2View) :
    (Animator) -> Unit {
    override fun invoke(it: Animator) {
        with(view) { showUpImage.lockWidth(true) }
    }
}
