/*
 * Base frame container that renders a ResolvedAd through the UiElementViewGroup machinery. It
 * passes each touch event to DetectTouchUtils before normal dispatch and otherwise measures like
 * its parent.
 */
package com.naver.ads.video.player

import android.content.Context
import android.view.MotionEvent

import com.naver.ads.video.vast.ResolvedAd
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

abstract class ResolvedAdViewGroup(context: Context) :
    UiElementViewGroup<ResolvedAd>(context) {

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Always false; measurement is never suppressed.
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Single-method interface, so a lambda can build the concrete view for a Context.
     */
    fun interface Factory {
        fun create(context: Context): ResolvedAdViewGroup
    }
}
