/*
 * Base view for rich media ads that expand and collapse, driven by one progress fraction between 0
 * and 1 that subclasses read through the interpolation helpers. Once the expand and close
 * animators are assigned, startExpandAnim and startCloseAnim cancel the competing animators, play
 * their own and record the expanded flag, which unregister saves to a Bundle and register
 * restores. Listeners added by the two Animator extensions turn animation start and end into
 * expandable ad events carrying old and new sizes, and set or clear the expanding or collapsing
 * flags. While either flag is set, a layout listener also reports each size change.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia

import android.animation.Animator
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.VisibleForTesting
import com.naver.ads.animation.CubicBezierInterpolator
import com.naver.gfpsdk.ExpandableAdEvent
import com.naver.gfpsdk.ExpandableAdEventImpl
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionEventListener
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionRenderingOptions
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import java.util.concurrent.atomic.AtomicBoolean

abstract class ExpandableRichMediaView(
    context: Context,
    mediaExtensionRenderingOptions: MediaExtensionRenderingOptions,
    mediaExtensionEventListener: MediaExtensionEventListener
) : RichMediaView(context, mediaExtensionRenderingOptions, mediaExtensionEventListener) {

    /**
     * A null animator makes the matching start call do nothing; the start methods and unregister
     * cancel and drop the competing animators.
     */
    internal var closeAnimator: Animator? = null
    internal var expandAnimator: Animator? = null
    /**
     * Current progress, where 0 is collapsed and 1 is expanded; expandedSize briefly forces it to
     * 1 to measure and then restores it.
     */
    internal var expandOrCollapseFraction = 0.0f
    /**
     * Extra top margins in pixels, set by onMeasure only when a bottom-align minimum height
     * exceeds the base height; otherwise they keep their last values, starting at 0.
     */
    var startAdditionalTopMargin: Int = 0
    var endAdditionalTopMargin: Int = 0
    /**
     * Aspect ratios reported with expand and collapse events; both default to 16:9 and can be
     * overridden.
     */
    internal open var aspectRatioInExpand: Float = ExpandableAdEvent.Ratio.RATIO_16_9.ratio
    internal open var aspectRatioInCollapse: Float = ExpandableAdEvent.Ratio.RATIO_16_9.ratio
    /**
     * isExpanded is the state kept across unregister and register, while isExpanding and
     * isCollapsing are true only between a started event and its ended event.
     */
    internal val isExpanded = AtomicBoolean(false)
    internal val isExpanding = AtomicBoolean(false)
    internal val isCollapsing = AtomicBoolean(false)

    @VisibleForTesting
    internal val sizeChangedEventListener = SizeChangedEventListener()

    /**
     * Registered at construction so every layout change is checked, though events are sent only
     * mid-animation.
     */
    init {
        addOnLayoutChangeListener(sizeChangedEventListener)
    }

    /**
     * Adds a listener that emits EXPAND_STARTED and EXPAND_ENDED; a cancel is routed to the end
     * handler, so isExpanding is still cleared.
     */
    fun Animator.addListenerForExpandEvent() {
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                fireExpandableEvent(ExpandableAdEvent.Type.EXPAND_STARTED)
            }

            override fun onAnimationRepeat(animation: Animator) {
                // nothing
            }

            override fun onAnimationEnd(animation: Animator) {
                fireExpandableEvent(ExpandableAdEvent.Type.EXPAND_ENDED)
            }

            override fun onAnimationCancel(animation: Animator) {
                onAnimationEnd(animation)
            }
        })
    }

    /**
     * Collapse counterpart of addListenerForExpandEvent, with the same cancel-as-end handling for
     * isCollapsing.
     */
    fun Animator.addListenerForCollapseEvent() {
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                fireExpandableEvent(ExpandableAdEvent.Type.COLLAPSE_STARTED)
            }

            override fun onAnimationRepeat(animation: Animator) {
                // nothing
            }

            override fun onAnimationEnd(animation: Animator) {
                fireExpandableEvent(ExpandableAdEvent.Type.COLLAPSE_ENDED)
            }

            override fun onAnimationCancel(animation: Animator) {
                onAnimationEnd(animation)
            }
        })
    }

    /**
     * Expand events report the collapsed size as old and the expanded size as new; collapse events
     * reverse the pair and use the collapse ratio. E.g. collapsed 360x200 and expanded 360x640:
     * EXPAND_STARTED sends old (0,0,360,200) and new (0,0,360,640), while COLLAPSE_STARTED swaps
     * them.
     */
    private fun fireExpandableEvent(eventType: ExpandableAdEvent.Type) {
        val rectList = arrayListOf(collapsedSize, expandedSize)
        var ratio: Float = aspectRatioInExpand

        when (eventType) {
            ExpandableAdEvent.Type.COLLAPSE_STARTED,
            ExpandableAdEvent.Type.COLLAPSE_ENDED -> {
                rectList.reverse()
                ratio = aspectRatioInCollapse
            }
            else -> Unit
        }

        // Both rects are anchored at the origin, so only their width and height carry meaning.
        val (oldRect, newRect) = rectList.map { Rect(0, 0, it.x, it.y) }

        fireExpandableEvent(
            eventType = eventType,
            ratio = ratio,
            oldRect = oldRect,
            newRect = newRect
        )
    }

    /**
     * Ratios not matched by fromRatioValue are reported as RATIO_UNKNOWN. The flags are updated
     * before the listener is called, so the listener already sees the new state.
     */
    private fun fireExpandableEvent(eventType: ExpandableAdEvent.Type, ratio: Float, oldRect: Rect, newRect: Rect) {
        val roundedRatio: ExpandableAdEvent.Ratio =
            ExpandableAdEvent.Ratio.fromRatioValue(ratio) ?: ExpandableAdEvent.Ratio.RATIO_UNKNOWN

        val event: ExpandableAdEvent = ExpandableAdEventImpl(eventType)

        when (eventType) {
            ExpandableAdEvent.Type.COLLAPSE_STARTED -> isCollapsing.set(true)
            ExpandableAdEvent.Type.COLLAPSE_ENDED -> isCollapsing.set(false)
            ExpandableAdEvent.Type.EXPAND_STARTED -> isExpanding.set(true)
            ExpandableAdEvent.Type.EXPAND_ENDED -> isExpanding.set(false)
            else -> Unit
        }

        mediaExtensionEventListener.onExpandableAdEvent(event)
    }

    /**
     * The collapsed size is the final base size in pixels produced during measuring.
     */
    internal val collapsedSize: Point
        get() {
            return Point(finalBaseWidthInPixels, finalBaseHeightInPixels)
        }

    /**
     * Measures the view as if fully expanded, then restores the fraction and measures again so the
     * current layout is not left in expanded form; measure(0, 0) passes UNSPECIFIED specs, and
     * each read costs two measure passes.
     */
    internal val expandedSize: Point
        get() {
            val originFraction = expandOrCollapseFraction
            expandOrCollapseFraction = 1.0f
            measure(0, 0)
            val point = Point(measuredWidthAndState, measuredHeightAndState)
            expandOrCollapseFraction = originFraction
            measure(0, 0)
            return point
        }

    /**
     * Linear interpolation by the current fraction, e.g. start 100, end 300 and fraction 0.25 give
     * 150; the Int version truncates toward zero.
     */
    fun getExpandOrCollapseAnimatedValue(start: Int, end: Int): Int {
        return (expandOrCollapseFraction * (end - start) + start).toInt()
    }

    fun getExpandOrCollapseAnimatedValue(start: Float, end: Float): Float {
        return start + (end - start) * expandOrCollapseFraction
    }

    /**
     * Derives the top margins. E.g. a 150 dp minimum over a 100 dp base gives a 50 dp gap, which
     * getRevisedSpace turns into minAdditionalTopMargin. The end margin is 150 dp in pixels minus
     * the base height and that margin, and the start margin adds the margin back, so the start
     * margin equals the minimum height in pixels minus the base height.
     */
    @CallSuper
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        calculateFinalBaseSize(widthMeasureSpec)

        // A missing or non-positive minimum falls back to the base height, which skips the margin
        // update below.
        val minHeightInBottomAlignDp = richMediaRenderingOptions?.minHeightInBottomAlign?.takeIf { it > 0 }?.toFloat()
            ?: baseHeightInDp

        if (minHeightInBottomAlignDp > baseHeightInDp) {
            val minAdditionalTopMargin =
                getRevisedSpace(minHeightInBottomAlignDp.minus(baseHeightInDp))
            endAdditionalTopMargin =
                this.dpToPixelsCompat(minHeightInBottomAlignDp) - (finalBaseHeightInPixels + minAdditionalTopMargin)
            startAdditionalTopMargin = endAdditionalTopMargin + minAdditionalTopMargin
        }
    }

    /**
     * Restores the flag saved by unregister, and defaults to collapsed when the key is absent.
     */
    @CallSuper
    override fun register(savedInstanceState: Bundle) {
        isExpanded.set(savedInstanceState.getBoolean("isExpanded", false))
    }

    /**
     * Cancels each animator before dropping the reference so no animation keeps running, then
     * saves the expanded flag under the key register reads.
     */
    @CallSuper
    override fun unregister(outState: Bundle) {
        cancelAnim(initialAnimator)
        cancelAnim(expandAnimator)
        cancelAnim(closeAnimator)
        initialAnimator = null
        expandAnimator = null
        closeAnimator = null

        outState.putBoolean("isExpanded", isExpanded.get())
    }

    /**
     * Stops the initial and expand animations so they cannot run against the close animation, then
     * plays closeAnimator if one is set; isExpanded becomes false even when there is no close
     * animator.
     */
    internal open fun startCloseAnim(afterVideoCloseBlock: () -> Unit = {}) {
        cancelAnim(initialAnimator)
        cancelAnim(expandAnimator)

        expandAnimator = null
        initialAnimator = null
        closeAnimator?.start()
        isExpanded.set(false)
    }

    /**
     * Mirror of startCloseAnim: the listener added here sends START_EXPAND_EVENT as a custom event
     * when the expand animation starts, and isExpanded becomes true even when there is no
     * animator.
     */
    internal open fun startExpandAnim() {
        cancelAnim(initialAnimator)
        cancelAnim(closeAnimator)

        closeAnimator = null
        initialAnimator = null
        expandAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                mediaExtensionEventListener.onCustomEvent(context, START_EXPAND_EVENT)
            }

            override fun onAnimationEnd(animator: Animator) {
                // do nothing
            }

            override fun onAnimationCancel(animator: Animator) {
                // do nothing
            }

            override fun onAnimationRepeat(animator: Animator) {
                // do nothing
            }
        })
        expandAnimator?.start()

        isExpanded.set(true)
    }

    /**
     * Each touch is passed to a touch-detection utility before normal dispatch, and the dispatch
     * result is returned unchanged.
     */
    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    /**
     * Reports SIZE_CHANGED with the real layout bounds only while expanding or collapsing;
     * expanding wins if both flags are set, and unchanged bounds or an idle view send nothing.
     */
    @VisibleForTesting
    inner class SizeChangedEventListener : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            val oldRect = Rect(oldLeft, oldTop, oldRight, oldBottom)
            val newRect = Rect(left, top, right, bottom)

            if (oldRect != newRect) {
                when {
                    isExpanding.get() -> fireExpandableEvent(
                        ExpandableAdEvent.Type.SIZE_CHANGED,
                        aspectRatioInExpand, oldRect, newRect
                    )
                    isCollapsing.get() -> fireExpandableEvent(
                        ExpandableAdEvent.Type.SIZE_CHANGED,
                        aspectRatioInCollapse, oldRect, newRect
                    )
                }
            }
        }
    }

    /**
     * START_EXPAND_EVENT is the custom event name sent by startExpandAnim; the interpolators are
     * shared easing curves available to subclasses' animations.
     */
    companion object {
        const val START_EXPAND_EVENT = "startExpand"
        const val START_CLOSE_EVENT = "startClose"

        internal val BOARD_AFFORDANCE_CURVE = CubicBezierInterpolator(0.40f, 0f, 0.20f, 1f)
        internal val EXPAND_ICON_APPEAR_CURVE = CubicBezierInterpolator(0.30f, 1.50f, 0.40f, 1f)
        internal val EXPAND_ICON_DISAPPEAR_CURVE1 = CubicBezierInterpolator(0.33f, 1f, 0.68f, 1f)
        internal val EXPAND_ICON_DISAPPEAR_CURVE2 = CubicBezierInterpolator(0.37f, 0f, 1f, 0.44f)
    }
}
