/*
 * Tracks how long a view stays continuously visible and fires when requested durations are
 * reached. Each internalCheck call judges the entry visible by a pixel or ratio threshold and adds
 * the uptime since the previous visible check. It then removes each pending duration at or below
 * the total, fires, and notifies an ImpressionObserverCallback. With no durations left the context
 * is invalidated, and reset clears timing but not the pending durations.
 */
package com.naver.ads.internal

import android.os.SystemClock
import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import com.naver.ads.visibility.AbstractViewObserverContext
import com.naver.ads.visibility.DefaultViewObserverEntry
import com.naver.ads.visibility.ImpressionObserverCallback
import com.naver.ads.visibility.ViewObserverCallback

internal class ImpressionTimeObserverContext private constructor(
    private val visibilityRatio: Double,
    private val minVisiblePixels: Int,
    visibilityTimeMillisSet: Set<Long>,
    observerContextCallback: ViewObserverCallback<DefaultViewObserverEntry>,
) : AbstractViewObserverContext<DefaultViewObserverEntry>(observerContextCallback) {

    /**
     * This is a mutable copy, so fulfilled durations can be removed without changing the caller's
     * set.
     */
    private val pendingVisibilityTimes = copyNonNegative(visibilityTimeMillisSet)

    private var visibleElapsedMillis = 0L
    private var wasVisible = false
    override var oldObserverEntry: DefaultViewObserverEntry = DefaultViewObserverEntry.EMPTY

    /**
     * Int.MIN_VALUE marks that no pixel threshold was given, so internalCheck uses the ratio.
     */
    constructor(
        @FloatRange(from = 0.0, to = 1.0)
        visibilityRatio: Double,
        visibilityTimeMillisSet: Set<Long>,
        observerContextCallback: ViewObserverCallback<DefaultViewObserverEntry>,
    ) : this(visibilityRatio, Int.MIN_VALUE, visibilityTimeMillisSet, observerContextCallback)

    /**
     * Double.MIN_VALUE fills the unused ratio, and the pixel threshold decides visibility.
     */
    constructor(
        @IntRange(from = 1)
        minVisiblePixels: Int,
        visibilityTimeMillisSet: Set<Long>,
        observerContextCallback: ViewObserverCallback<DefaultViewObserverEntry>,
    ) : this(Double.MIN_VALUE, minVisiblePixels, visibilityTimeMillisSet, observerContextCallback)

    override fun internalCheck(observerEntry: DefaultViewObserverEntry) {
        val now = SystemClock.uptimeMillis()
        // A pixel threshold is used when one was given, otherwise the ratio threshold.
        val isVisible = if (minVisiblePixels == Int.MIN_VALUE) {
            observerEntry.intersectingRatio >= visibilityRatio
        } else {
            observerEntry.intersectingPx >= minVisiblePixels
        }
        // Time accrues only across consecutive visible checks, and a hidden check restarts the
        // count. A first visible check enters this branch only when a 0 ms duration is pending.
        if (((wasVisible || pendingVisibilityTimes.contains(0L)) && isVisible).not()) {
            visibleElapsedMillis = 0
            previousTimeMillis = Long.MIN_VALUE
        } else {
            // Example with visible checks at uptime 1000, 1200 and 1500 and no 0 pending: the
            // first only sets wasVisible, the second sets the baseline, and the third brings the
            // total to 300. A 250 target fires then, while 500 stays pending.
            if (previousTimeMillis != Long.MIN_VALUE) {
                visibleElapsedMillis += (now - previousTimeMillis)
            }
            val fulfilledVisibilityTimes = pendingVisibilityTimes.filterTo(ArrayList()) {
                it <= visibleElapsedMillis
            }.toSet()
            // All durations reached in one check are removed together and reported as one set,
            // with a single fire.
            if (fulfilledVisibilityTimes.isNotEmpty()) {
                pendingVisibilityTimes.removeAll(fulfilledVisibilityTimes)
                fire(observerEntry)
                (observerContextCallback as? ImpressionObserverCallback<DefaultViewObserverEntry>)?.onFulfilled(
                    fulfilledVisibilityTimes
                )
            }
            previousTimeMillis = now
        }
        wasVisible = isVisible
    }

    override fun isInvalidated(): Boolean {
        // True once every duration is fulfilled, or from the start if none was non-negative.
        return pendingVisibilityTimes.isEmpty()
    }

    /**
     * pendingVisibilityTimes is kept, so durations already fulfilled are not reported again after
     * a reset.
     */
    override fun reset(clearState: Boolean) {
        super.reset(clearState)
        oldObserverEntry = DefaultViewObserverEntry.EMPTY
        previousTimeMillis = Long.MIN_VALUE
        visibleElapsedMillis = 0L
        wasVisible = false
    }

    private companion object {

        // Keeps only the non-negative visibility durations.
        private fun copyNonNegative(set: Set<Long>): LinkedHashSet<Long> {
            return set.filterTo(ArrayList()) { it >= 0 }.toCollection(LinkedHashSet())
        }
    }
}
