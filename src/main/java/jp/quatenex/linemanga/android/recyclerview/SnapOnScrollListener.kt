/*
 * Reports the adapter position of the view that a SnapHelper would snap to, calling the optional
 * callback only when that position differs from the last one reported. Both scroll callbacks lead
 * into dispatchSnapPosition, which holds lastSnapPosition as shared state, so repeated idle or
 * layout events on the same item make no call.
 */
package jp.quatenex.linemanga.android.recyclerview

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import jp.quatenex.linemanga.android.tracking.NeloUtil
import timber.log.Timber

class SnapOnScrollListener(private val snapHelper: SnapHelper, val onSnapPositionChanged: ((position: Int, isScrolling: Boolean) -> Unit)? = null) :
    RecyclerView.OnScrollListener() {
    /**
     * Starts at NO_POSITION (-1), so the first valid snap position always differs and is reported.
     */
    private var lastSnapPosition = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        when (newState) {
            // Only the idle state dispatches, and it passes isScrolling as true.
            RecyclerView.SCROLL_STATE_IDLE -> {
                dispatchSnapPosition(recyclerView, isScrolling = true)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // RecyclerView calls onScrolled with zero deltas after a layout pass that changes what is
        // shown, so this case reports with isScrolling false.
        if (dx == 0 && dy == 0) {
            dispatchSnapPosition(recyclerView, isScrolling = false)
        }
    }

    private fun dispatchSnapPosition(recyclerView: RecyclerView, isScrolling: Boolean) {
        // Does nothing if there is no layout manager or the helper finds no snap view.
        recyclerView.layoutManager?.let { layoutManager ->
            snapHelper.findSnapView(layoutManager)
                ?.let { snapView ->
                    layoutManager.getPosition(snapView).also { snapPosition ->
                        if (snapPosition < 0) {
                            // A negative position, such as NO_POSITION, is logged and dropped
                            // before the callback, and lastSnapPosition is left unchanged.
                            Timber.e("ERROR Prevented ArrayIndexOutOfBoundsException position is negative. snapPosition : $snapPosition")
                            NeloUtil.log(
                                NeloUtil.NeloDebugLevel.ERROR,
                                "SnapOnScrollListener",
                                "Prevented ArrayIndexOutOfBoundsException position is negative. snapPosition : $snapPosition"
                            )
                            // The let lambdas are inline, so this return exits
                            // dispatchSnapPosition itself.
                            return
                        }

                        // Example: snaps at 3, 3, then 4 give one call for 3 and one call for 4,
                        // and last ends at 4.
                        if (lastSnapPosition != snapPosition) {
                            onSnapPositionChanged?.invoke(snapPosition, isScrolling)
                            lastSnapPosition = snapPosition
                        }
                    }
                }
        }
    }
}
