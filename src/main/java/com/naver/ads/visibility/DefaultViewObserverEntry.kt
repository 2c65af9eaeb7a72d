package com.naver.ads.visibility

import android.graphics.Rect

/**
 * Represents the intersection state of the [View] being observed.
 *
 * @property intersectingRect The rectangle of the intersecting area, or `null` if not visible
 * @property intersectingRatio What percentage of the view is visible in decimal form (0.0 - 1.0)
 * @property intersectingPx  The number of visible pixels in the intersecting area
 * @property attached `true` when the view is attached to a window and shown while not in background,
 * `false` otherwise
 * @property isFullyIntersectingCenterHorizontal `true` when the intersecting area spans the horizontal
 * center of the screen, `false` otherwise.
 * @property isFullyIntersectingCenterVertical `true` when the intersecting area spans the vertical
 * center of the screen, `false` otherwise.
 * @property inBackground `true` when the view is in background, `false` otherwise
 */
data class DefaultViewObserverEntry(
    val intersectingRect: Rect?,
    val intersectingRatio: Double,
    val intersectingPx: Int,
    val attached: Boolean,
    val isFullyIntersectingCenterHorizontal: Boolean,
    val isFullyIntersectingCenterVertical: Boolean,
    val inBackground: Boolean
) : ViewObserverEntry {

    /**
     * Can be false while intersectingRect is non-null, because a visible rect may have zero width
     * or height.
     */
    val isIntersecting: Boolean
        get() = intersectingPx > 0

    companion object Companion {
        /**
         * Baseline entry: not attached, not in background and nothing visible. The observe()
         * helper uses it as oldObserverEntry, so the first fire() has a previous entry to report.
         */
        internal val EMPTY = DefaultViewObserverEntry(
            intersectingRect = null,
            intersectingRatio = 0.0,
            intersectingPx = 0,
            attached = false,
            isFullyIntersectingCenterHorizontal = false,
            isFullyIntersectingCenterVertical = false,
            inBackground = false
        )
    }
}
