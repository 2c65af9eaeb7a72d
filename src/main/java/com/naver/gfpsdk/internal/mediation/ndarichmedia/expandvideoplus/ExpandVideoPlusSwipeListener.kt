/*
 * Turns touch on the ad into drag-to-expand. A swipe moves three guides by the drag distance, kept
 * no lower than their base percents, and starts the expand animation once the board has moved far
 * enough; a click expands at once. isExpanded.compareAndSet makes sure startExpandAnim runs at
 * most once, and cancelAnimation stops the intro and hint animations on the first gesture only.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplus

import android.content.Context
import com.naver.gfpsdk.internal.mediation.ndarichmedia.OnSwipeTouchListener

internal class ExpandVideoPlusSwipeListener(
    context: Context,
    private val view: ExpandVideoPlusView
) : OnSwipeTouchListener(context) {
    override fun onDown() {
        // Keeps the parent from taking over the gesture once a touch starts on the ad.
        view.requestDisallowInterceptTouchEvent(true)
    }

    override fun onSwipe(xDelta: Float, yDelta: Float): Boolean {
        cancelAnimation()
        if (view.isExpanded.get()) return false
        val width = view.adContainer.width.toFloat()
        // Each guide's new position is its current left edge minus xDelta, in pixels, and is
        // turned into a fraction of the container width below.
        val targetValue1 = view.boardRightGuide.left + -xDelta
        val targetValue2 = view.objectLeftGuide.left + -xDelta
        val targetValue3 = view.arrowRightGuide.left + -xDelta
        // These floors keep a drag from pulling the guides past their collapsed positions.
        val minValue1 = view.calculateHorizontalPercent(90)
        val minValue2 = view.calculateHorizontalPercent(172)
        val minValue3 = view.calculateHorizontalPercent(90)
        view.setBoardRightGuidePercent((targetValue1 / width).coerceAtLeast(minimumValue = minValue1))
        view.setObjectLeftGuidePercent((targetValue2 / width).coerceAtLeast(minimumValue = minValue2))
        view.setArrowRightGuidePercent((targetValue3 / width).coerceAtLeast(minimumValue = minValue3))
        val boardRight = targetValue1 - 8f
        // Example: width 1000 and targetValue1 540 give boardRight 532 and decRatio 0.468, which
        // is above 0.45, so expansion starts.
        val decRatio = 1 - boardRight / width
        if (decRatio > 0.45f && view.isExpanded.compareAndSet(false, true)) {
            view.startExpandAnim()
        }
        return true
    }

    override fun onSwipeCancelled() {
        view.requestDisallowInterceptTouchEvent(false)
        // Guides snap back to their defaults only while still collapsed; once expanded, the expand
        // animation keeps control of them.
        if (!view.isExpanded.get()) view.setDefaultGuidePercent()
    }

    override fun onClick() {
        view.requestDisallowInterceptTouchEvent(false)
        cancelAnimation()
        if (view.isExpanded.compareAndSet(false, true)) {
            view.startExpandAnim()
        }
    }

    fun cancelAnimation() {
        // compareAndSet runs the cancellation only once, and only if the hint animation has not
        // already set isInitialized on end or cancel.
        if (view.isInitialized.compareAndSet(false, true)) {
            view.cancelAnim(view.initialAnimator)
            view.affordanceAnimator.cancel()
            view.doCancelAnimator()
        }
    }
}
