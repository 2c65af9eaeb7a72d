/*
 * Builds the out-stream video control overlay for clickable ads from a fixed layout. A click on
 * the view itself dispatches PlayerEvent.Click, while the inherited buttons keep their own
 * listeners. The constructor is private, so instances come only from Factory.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.annotation.LayoutRes
import com.naver.ads.video.player.PlayerEvent
import com.naver.ads.video.player.ResolvedAdViewGroup
import com.naver.gfpsdk.mediation.nda.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

@SuppressLint("ViewConstructor")
internal class ClickableOutStreamVideoControlView private constructor(
    context: Context,
    @LayoutRes layoutResId: Int
) : BaseOutStreamVideoControlView(context, layoutResId) {

    /**
     * Receives clicks on the whole view, registered by `initialize`.
     */
    override fun onClick(v: View) {
        dispatchEvent(PlayerEvent.Click)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Each `create` call returns a new view bound to the clickable layout.
     */
    class Factory : ResolvedAdViewGroup.Factory {
        @LayoutRes
        private val layoutResId = R.layout.gfp__ad__out_stream_video_control_view_for_clickable

        override fun create(context: Context): ResolvedAdViewGroup {
            return ClickableOutStreamVideoControlView(context, layoutResId)
        }
    }
}
