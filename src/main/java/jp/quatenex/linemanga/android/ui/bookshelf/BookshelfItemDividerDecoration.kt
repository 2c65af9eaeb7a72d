package jp.quatenex.linemanga.android.ui.bookshelf

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R

/**
 * Adds no offsets beyond super. It only shows or hides the bottom divider of a book row placed
 * directly above a recommend list, depending on whether the filter is enabled.
 */
class BookshelfItemDividerDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapter = parent.adapter

        // Holds the adapter position, which is negative while the view has no position.
        val viewType = parent.getChildAdapterPosition(view)
        val isRecommendListItem = adapter != null
            && viewType >= 0 && viewType < adapter.itemCount
            && adapter.getItemViewType(viewType) == R.layout.item_bookshelf_recommend_list
        val bookshelfAdapter = parent.adapter as? BookshelfRecyclerViewAdapter
        val filterEnabled = bookshelfAdapter?.filterEnabled ?: false
        if (isRecommendListItem) {
            val before = parent.getChildAdapterPosition(view)
            var isBookBefore = false
            if (before >= 0) {
                val adapter2 = parent.adapter
                // Bounds-checked so a recommend list at position 0 never reads a row before it.
                if (adapter2 != null && before - 1 >= 0 && before - 1 < adapter2.itemCount) {
                    val viewTypeBefore = adapter2.getItemViewType(before - 1)
                    isBookBefore =
                        viewTypeBefore == R.layout.item_bookshelf_book || viewTypeBefore == R.layout.item_bookshelf_periodic_book
                }
            }
            if (isBookBefore) {
                var target: View? = null
                val before = parent.getChildAdapterPosition(view)
                if (before >= 0) {
                    val layoutManager = parent.layoutManager
                    if (layoutManager != null) {
                        val itemCount = layoutManager.itemCount
                        if (before - 1 >= 0 && before - 1 < itemCount) {
                            // Returns null when the row above is not laid out. Then the divider is
                            // left unchanged.
                            target = layoutManager.findViewByPosition(before - 1)
                        }
                    }
                }

                target?.findViewById<View>(R.id.bottom_divider_line)?.apply {
                    visibility = if (filterEnabled) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
