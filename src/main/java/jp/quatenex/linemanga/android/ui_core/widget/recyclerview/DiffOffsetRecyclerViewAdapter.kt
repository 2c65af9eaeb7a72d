/*
 * A RecyclerView adapter that diffs submitted lists off the main thread with AsyncListDiffer and
 * appends a fixed number of extra rows after the list items. The differ reports changes through an
 * inner callback that turns them into adapter notifications and keeps the trailing rows after the
 * items when items are inserted. The adapter also adds its own paging scroll listener to each
 * RecyclerView it is attached to and removes it on detach.
 */
package jp.quatenex.linemanga.android.ui_core.widget.recyclerview

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem
import jp.quatenex.linemanga.android.ui_core.widget.paging.OnPagingLinearScrollListener

abstract class DiffOffsetRecyclerViewAdapter<T: DiffItem<T>, VH: RecyclerView.ViewHolder>: RecyclerView.Adapter<VH>(), DiffAdapter<T> {
    /**
     * Number of trailing rows after the list items; getItemCount adds it, so subclasses bind those
     * positions themselves.
     */
    protected open fun getOffsetCount() = 0
    /**
     * Indexes the list directly without subtracting anything, so only positions below the list
     * size are valid here.
     */
    protected fun getItem(position: Int) = listDiffer.currentList[position]
    private val listDiffer = AsyncListDiffer(OffsetListUpdateCallback(), AsyncDifferConfig.Builder(SimpleDiffItemCallback<T>()).build())
    private val pagingScrollListener: OnPagingLinearScrollListener = OnPagingLinearScrollListener()
    /**
     * Callers set listener on this to receive next-page requests from the scroll listener attached
     * below.
     */
    val pagingHandler: OnPagingLinearScrollListener get() = pagingScrollListener

    final override fun getCurrentList(): List<T> = listDiffer.currentList
    final override fun getItemCount() = listDiffer.currentList.size + getOffsetCount()

    final override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(pagingScrollListener)
    }

    final override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(pagingScrollListener)
    }

    final override fun submitList(list: List<T>?) {
        submitList(list, null)
    }

    final override fun submitList(list: List<T>?, commitCallback: Runnable?) {
        listDiffer.submitList(list, commitCallback)
    }

    private inner class OffsetListUpdateCallback : ListUpdateCallback {
        override fun onChanged(position: Int, count: Int, payload: Any?) {
            notifyItemRangeChanged(position, count, payload)
        }

        override fun onInserted(position: Int, count: Int) {
            // When offset rows exist behind a non-empty list, their removal is notified before the
            // insert and they are added back after it.
            if (listDiffer.currentList.size > 0 && getOffsetCount() > 0) {
                // The differ has already swapped in the new list, so itemCount counts it: with 3
                // old items, 1 offset row and 2 inserted, itemCount is 6, the old offset row is
                // removed at 6 - 1 - 2 = 3, the items go in at 3, and the offset row returns at 5.
                notifyItemRangeRemoved(itemCount - getOffsetCount() - count, getOffsetCount())
            }
            notifyItemRangeInserted(position, count)
            if (listDiffer.currentList.size > 0 && getOffsetCount() > 0) {
                notifyItemRangeInserted(itemCount - getOffsetCount(), getOffsetCount())
            }
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            notifyItemMoved(fromPosition, toPosition)
        }

        override fun onRemoved(position: Int, count: Int) {
            notifyItemRangeRemoved(position, count)
        }
    }
}
