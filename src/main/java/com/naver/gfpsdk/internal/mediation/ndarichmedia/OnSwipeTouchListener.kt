/*
 * Turns raw touch events into four subclass callbacks through a GestureDetector: press, scroll
 * distances, single tap and release or cancel. Each event goes to the detector first;
 * onSwipeCancelled runs only when the detector does not consume an up, cancel or outside event.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia

import android.content.Context
import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_OUTSIDE
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.view.View.OnTouchListener

internal abstract class OnSwipeTouchListener(context: Context) : OnTouchListener {

    private val gestureDetector = GestureDetector(
        context,
        object : SimpleOnGestureListener() {

            override fun onDown(e: MotionEvent): Boolean {
                this@OnSwipeTouchListener.onDown()
                // Returning true claims the gesture so the detector keeps reporting scrolls and
                // taps for it.
                return true
            }

            override fun onScroll(
                downEvent: MotionEvent?,
                moveEvent: MotionEvent,
                distanceX: Float,
                distanceY: Float,
            ): Boolean = onSwipe(distanceX, distanceY)

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                onClick()
                return true
            }
        }
    )

    public override fun onTouch(v: View?, event: MotionEvent): Boolean =
        gestureDetector.onTouchEvent(event) || when (event.action) {
            ACTION_UP, ACTION_CANCEL, ACTION_OUTSIDE -> {
                onSwipeCancelled()
                false
            }

            else -> false
        }

    abstract fun onDown()

    abstract fun onSwipe(distanceX: Float, distanceY: Float): Boolean

    abstract fun onClick()

    abstract fun onSwipeCancelled()
}
