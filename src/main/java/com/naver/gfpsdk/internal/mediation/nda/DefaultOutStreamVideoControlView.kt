/*
 * Supplies the out-stream video control overlay, built only through the nested Factory from one
 * fixed layout. At construction it sets up a 500 ms fade of playbackButton from opaque to
 * transparent, which hides the button when it finishes, and stores it in the base class's
 * playbackControlAnimator. A tap updates playbackButtonVisibleState based on lastState. While
 * playing, the new Show is stamped with the current uptime. In other states except ended it is
 * stamped with Long.MAX_VALUE. After the ad has ended, taps change nothing.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.annotation.LayoutRes
import com.naver.ads.animation.CubicBezierInterpolator
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.player.ResolvedAdViewGroup
import com.naver.gfpsdk.mediation.nda.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

/**
 * The private constructor limits creation to Factory, and the lint suppression covers the missing
 * standard View constructors.
 */
@SuppressLint("ViewConstructor")
internal class DefaultOutStreamVideoControlView private constructor(
    context: Context,
    @LayoutRes observingLayout: Int
) : BaseOutStreamVideoControlView(context, observingLayout) {

    init {
        // playbackButton comes from the base class, whose initialisation runs before this block,
        // so it is available here.
        val playbackControlAnimator = ObjectAnimator.ofFloat(playbackButton, View.ALPHA, 1f, 0f)
        playbackControlAnimator.duration = 500L
        playbackControlAnimator.interpolator = CubicBezierInterpolator.DEFAULT
        playbackControlAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // When the fade finishes, the button is set GONE so it no longer takes layout
                // space or receives touches.
                playbackButton.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        // Hands the configured fade to the base class, which owns when it is started.
        this.playbackControlAnimator = playbackControlAnimator
    }

    override fun onClick(v: View?) {
        // Taps after the ad has ended are ignored.
        if (lastState == VideoAdState.STATE_ENDED) return

        if (lastState == VideoAdState.STATE_PLAYING) {
            // uptimeMillis rather than wall-clock time, so the stamp is not shifted by clock
            // changes.
            val currentTime = SystemClock.uptimeMillis()

            playbackButtonVisibleState = PlaybackButtonVisibleState.Show(currentTime)
        } else {
            // Any state other than playing or ended gets Long.MAX_VALUE, a stamp no real uptime
            // value reaches.
            playbackButtonVisibleState = PlaybackButtonVisibleState.Show(Long.MAX_VALUE)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        // Each touch event goes to DetectTouchUtils first, and the result always comes from the
        // normal superclass dispatch.
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    /**
     * Every create call builds a new control view bound to the same layout resource.
     */
    class Factory internal constructor() : ResolvedAdViewGroup.Factory {

        @LayoutRes
        private val layoutResId: Int = R.layout.gfp__ad__out_stream_video_control_view

        override fun create(context: Context): ResolvedAdViewGroup {
            return DefaultOutStreamVideoControlView(context, layoutResId)
        }
    }
}
