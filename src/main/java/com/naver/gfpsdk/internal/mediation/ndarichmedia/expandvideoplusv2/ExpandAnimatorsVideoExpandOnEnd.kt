/*
 * Expand-end action that shows the expanded video, makes the board container transparent, hides
 * the object image and lets ancestors intercept touch events again.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplusv2

import android.view.View

internal class ExpandAnimatorsVideoExpandOnEnd(private val view: ExpandVideoPlusV2View) :
    () -> Unit {
    override fun invoke() {
        view.expandVideo.alpha = 1f
        view.boardContainer.alpha = 0f
        view.objectImage.visibility = View.GONE
        view.requestDisallowInterceptTouchEvent(false)
    }
}
