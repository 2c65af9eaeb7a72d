/*
 * Reports the adapter position that a LinearSnapHelper settles on after a RecyclerView stops
 * scrolling. A subclass attaches snapHelper to the RecyclerView and adds scrollListener. When
 * scrolling turns idle, the listener finds the snapped view and calls onSnapPositionChanged only
 * if that position differs from the last one reported.
 */
package jp.quatenex.linemanga.android.ui.book.detail

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

abstract class OnSnapScrollListener {
    /**
     * Starts at -1, so the first valid snap is always reported.
     */
    private var snapPosition: Int = -1
    val snapHelper: LinearSnapHelper = LinearSnapHelper()
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager = recyclerView.layoutManager
                val snapView = layoutManager?.let { snapHelper.findSnapView(it) }
                val newSnapPosition = if (layoutManager != null && snapView != null) {
                    layoutManager.getPosition(snapView)
                } else {
                    RecyclerView.NO_POSITION
                }
                // NO_POSITION, from a missing layout manager or no view to snap to, is neither
                // reported nor stored.
                if (snapPosition != newSnapPosition && newSnapPosition != RecyclerView.NO_POSITION) {
                    onSnapPositionChanged(newSnapPosition)
                    // The position is stored only after the callback returns.
                    snapPosition = newSnapPosition
                }
            }
        }
    }

    abstract fun onSnapPositionChanged(position: Int)
}
