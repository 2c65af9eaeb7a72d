/*
 * Builds view observers and attaches visibility contexts to them. Each factory wraps the view in a
 * ViewObserverImpl, using an entry function such as computeEntry. Each add method wraps a callback
 * in a context and appends it to that impl's context list under its lock. computeEntry measures
 * the view's globally visible area, its ratio to the full area, and whether it spans the screen's
 * center lines.
 */
package com.naver.ads.visibility

import android.graphics.Rect
import android.view.View
import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import com.naver.ads.internal.BackgroundStateNotifier
import com.naver.ads.internal.DefaultViewObserverContext
import com.naver.ads.internal.DefaultViewObserverContext2
import com.naver.ads.internal.ImpressionTimeObserverContext
import com.naver.ads.internal.ViewObserverImpl
import com.naver.ads.util.DeviceUtils

abstract class ViewObserver {

    /**
     * Wraps the callback in DefaultViewObserverContext2, which takes no ratio or time parameters.
     */
    internal fun addCallback(callback: ViewObserverCallback<DefaultViewObserverEntry>) {
        addObserverContext(this, DefaultViewObserverContext2(callback))
    }

    /**
     * The single minimum time becomes a one-element set, e.g. 0.5 and 1000 give ratio 0.5 with
     * setOf(1000L).
     */
    internal fun addThresholdCallback(
        @FloatRange(from = 0.0, to = 1.0) visibilityRatio: Double,
        @IntRange(from = 0) minVisibleMillis: Long,
        callback: ViewObserverCallback<DefaultViewObserverEntry>
    ) {
        addObserverContext(this, ImpressionTimeObserverContext(
            visibilityRatio = visibilityRatio,
            visibilityTimeMillisSet = setOf(minVisibleMillis),
            observerContextCallback = callback
        ))
    }

    /**
     * Ratio 1.0 with the single time 0, so no minimum duration is configured.
     */
    internal fun addImmediateCallback(callback: ViewObserverCallback<DefaultViewObserverEntry>) {
        addObserverContext(this, ImpressionTimeObserverContext(
            visibilityRatio = 1.0,
            visibilityTimeMillisSet = setOf(0L),
            observerContextCallback = callback
        ))
    }

    /**
     * Same ratio as addImmediateCallback, but the caller supplies the times and the callback type
     * also has the fulfilled-times overload.
     */
    internal fun addImpressionCallback(visibilityTimeMillisSet: Set<Long>, callback: ImpressionObserverCallback<DefaultViewObserverEntry>) {
        addObserverContext(this, ImpressionTimeObserverContext(
            visibilityRatio = 1.0,
            visibilityTimeMillisSet = visibilityTimeMillisSet,
            observerContextCallback = callback
        ))
    }

    abstract fun start()

    abstract fun onViewChanged(view: View, invalidateDraw : Boolean)

    abstract fun onBackgroundChanged(inBackground: Boolean)

    abstract fun stop()

    internal companion object {

        @JvmStatic
        fun View.observe(
            callback: ViewObserverCallback<ViewObserverEntry>
        ): ViewObserver {
            // The context starts from EMPTY, so a fire before any recorded entry still reports a
            // defined previous entry.
            return createDefaultObserver(
                view = this,
                observerContext = DefaultViewObserverContext(
                    observerContextCallback = callback
                ).apply { oldObserverEntry = DefaultViewObserverEntry.EMPTY }
            )
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        private fun addObserverContext(
            observer: ViewObserver,
            context: AbstractViewObserverContext<*>
        ) {
            (observer as? ViewObserverImpl)?.apply {
                // For a ViewObserver that is not a ViewObserverImpl, the as? cast yields null and
                // the context is silently dropped.
                synchronized(lock) {
                    // The unchecked cast erases each context's entry type so that all of them
                    // share one list.
                    observerContexts.add(context as ViewObserverContext<ViewObserverEntry>)
                }
            }
        }

        // Generic factory in which the caller supplies the function mapping the view and
        // background flag to an entry, which may be null.
        fun View.createObserver(
            observerContext: AbstractViewObserverContext<*>,
            currentObserverEntry: (View, Boolean) -> ViewObserverEntry?
        ): ViewObserver {
            return ViewObserverImpl(
                view = this,
                currentObserverEntry = currentObserverEntry
            ).apply {
                addObserverContext(this, observerContext)
            }
        }

        fun createDefaultObserver(
            view: View,
            observerContext: AbstractViewObserverContext<*>
        ): ViewObserver {
            // The entry function passed here computes the view's current entry.
            return view.createObserver(observerContext) { v, inBackground -> v.computeEntry(inBackground) }
        }

        // There are three outcomes. A detached, hidden or background view gives an unattached
        // empty entry. A zero-sized view, or one with no visible rectangle, gives an attached
        // empty entry. Otherwise the entry is measured.
        fun View.computeEntry(
            inBackground: Boolean
        ): DefaultViewObserverEntry {
            // The global background state is only consulted when the flag is not set
            val isBackground = if (inBackground) false else !BackgroundStateNotifier.lastBackgroundState
            if (!isAttachedToWindow || !isShown || isBackground) {
                return DefaultViewObserverEntry(
                    intersectingRect = null,
                    intersectingRatio = 0.0,
                    intersectingPx = 0,
                    attached = false,
                    isFullyIntersectingCenterHorizontal = false,
                    isFullyIntersectingCenterVertical = false,
                    inBackground = isBackground
                )
            }

            // A zero width or height skips measurement, which also keeps totalArea below from
            // being zero.
            if (width > 0 && height > 0) {
                val intersectingRect = Rect()

                // getGlobalVisibleRect returns false when no part of the view is visible, which
                // falls through to the attached empty entry.
                if (getGlobalVisibleRect(intersectingRect)) {
                    // A missing display size becomes 0, which puts the center point at the origin.
                    val screenWidth = (DeviceUtils.getDisplayWidth(context) ?: 0).toFloat()
                    val screenHeight = (DeviceUtils.getDisplayHeight(context) ?: 0).toFloat()
                    val centerX = screenWidth / 2f
                    val centerY = screenHeight / 2f

                    val intersectingWidth = intersectingRect.width()
                    val intersectingHeight = intersectingRect.height()

                    // The bounds are inclusive. With a 1080 px wide screen, centerX is 540, so a
                    // rectangle from left 0 to right 540 counts as spanning it.
                    val isFullyIntersectingCenterHorizontal = centerX >= intersectingRect.left && centerX <= intersectingRect.right
                    val isFullyIntersectingCenterVertical = centerY >= intersectingRect.top && centerY <= intersectingRect.bottom

                    // For example, 100x50 visible of a 100x200 view gives 5000 / 20000 = 0.25.
                    val intersectingArea = intersectingWidth * intersectingHeight
                    val totalArea = height * width
                    val visibilityRatio = intersectingArea.toDouble() / totalArea
                    return DefaultViewObserverEntry(
                        intersectingRect = intersectingRect,

                        intersectingRatio = if (0.0 < visibilityRatio) visibilityRatio else 0.0,
                        intersectingPx = if (intersectingArea > 0) intersectingArea else 0,
                        attached = true,
                        isFullyIntersectingCenterHorizontal = isFullyIntersectingCenterHorizontal,
                        isFullyIntersectingCenterVertical = isFullyIntersectingCenterVertical,
                        inBackground = isBackground
                    )
                }
            }

            // Still attached, but with no intersection.
            return DefaultViewObserverEntry(
                intersectingRect = null,
                intersectingRatio = 0.0,
                intersectingPx = 0,
                attached = true,
                isFullyIntersectingCenterHorizontal = false,
                isFullyIntersectingCenterVertical = false,
                inBackground = isBackground
            )
        }

    }

}
