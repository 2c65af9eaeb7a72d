/*
 * Asks a listener for the next page once a vertically scrolling linear list stops at its end.
 */
package jp.quatenex.linemanga.android.ui_core.widget.paging

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class OnPagingLinearScrollListener : RecyclerView.OnScrollListener() {
    // Told to load the next page when the list comes to rest at its last item.
    var listener: OnPagingListener? = null

    /**
     * Checks only when scrolling settles to idle and only with a LinearLayoutManager; other layout
     * managers never trigger a load.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        recyclerView.layoutManager?.let { layoutManager ->
            (layoutManager as? LinearLayoutManager)?.let { linearLayoutManager ->
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollVertically(1)) {
                        val totalItemCount = linearLayoutManager.itemCount
                        val lastVisibleItem =
                            linearLayoutManager.findLastCompletelyVisibleItemPosition()
                        // The last item must be completely visible: with 20 items, position 19
                        // must be fully shown.
                        if (lastVisibleItem == totalItemCount - 1) {
                            listener?.onLoadNextPage()
                        }
                    }
                }
            }
        }
    }
}
