/*
 * FrameLayout base for ad UI elements that keeps a UiElementViewManager in step with its children:
 * added views are registered, removed ones are unregistered, and removeAllViews releases them all.
 * update sends the state to the manager first and then to internalUpdate, and records lastState
 * only afterwards, so internalUpdate still sees the previous state there. Manager events are
 * forwarded to whichever eventListener is set at that moment.
 */
package com.naver.ads.video.player

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.CallSuper

import com.naver.ads.internal.video.UiElementViewManager
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoProgressUpdate
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

abstract class UiElementViewGroup<TTrackingProvider : TrackingProvider>(context: Context) : FrameLayout(context),
    UiElementView<TTrackingProvider> {

    interface EventListener {
        fun onEvent(eventProvider: VastEventProvider)
    }

    @set:CallSuper
    open var eventListener: EventListener? = null

    /**
     * Created on first use, which may be the first addView. The lambda reads eventListener on
     * every event, so a listener set later still receives events.
     */
    override val uiElementViewManager: UiElementViewManager by lazy {
        UiElementViewManager(this) {
            eventListener?.onEvent(it)
        }
    }

    var lastState: VideoAdState = VideoAdState.STATE_NONE
        private set

    /**
     * ViewGroup's other public addView overloads all route to this one, so every child added
     * through them is registered.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        child?.let { uiElementViewManager.registerView(it) }
    }

    override fun removeAllViews() {
        super.removeAllViews()
        uiElementViewManager.releaseAll()
    }

    override fun removeView(view: View?) {
        super.removeView(view)
        view?.let { uiElementViewManager.unregisterView(it) }
    }

    override fun update(
        state: VideoAdState,
        progressUpdate: VideoProgressUpdate,
        muted: Boolean
    ) {
        uiElementViewManager.updateAll(state, progressUpdate, muted)
        internalUpdate(state, progressUpdate, muted)
        lastState = state
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    abstract fun internalUpdate(
        state: VideoAdState,
        adProgress: VideoProgressUpdate,
        muted: Boolean
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Always false; measurement is never suppressed.
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
