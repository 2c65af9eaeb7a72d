/*
 * RecyclerView decoration that adds no spacing of its own. While offsets are measured for a
 * recommend-list row, it finds the row just before it. If that row is a book or periodic book, its
 * bottom divider is shown only when the BookshelfRecyclerViewAdapter has its filter enabled.
 */
package jp.quatenex.linemanga.android.ui.bookshelf

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R

class BookshelfItemDividerDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // outRect stays as super sets it; this decoration only changes visibility.
        super.getItemOffsets(outRect, view, parent, state)
        val adapter = parent.adapter

        // Negative while the view has no adapter position.
        val position = parent.getChildAdapterPosition(view)
        // The bounds check guards getItemViewType; view types here are layout ids.
        val isRecommendListItem = adapter != null
            && position >= 0 && position < adapter.itemCount
            && adapter.getItemViewType(position) == R.layout.item_bookshelf_recommend_list
        val bookshelfAdapter = parent.adapter as? BookshelfRecyclerViewAdapter
        // Any adapter other than BookshelfRecyclerViewAdapter counts as filter disabled.
        val filterEnabled = bookshelfAdapter?.filterEnabled ?: false
        if (isRecommendListItem) {
            val itemPosition = parent.getChildAdapterPosition(view)
            var isBookBefore = false
            if (itemPosition >= 0) {
                val adapter2 = parent.adapter
                // A recommend row at position 0 has no row before it, so nothing changes.
                if (adapter2 != null && itemPosition - 1 >= 0 && itemPosition - 1 < adapter2.itemCount) {
                    val viewTypeBefore = adapter2.getItemViewType(itemPosition - 1)
                    isBookBefore =
                        viewTypeBefore == R.layout.item_bookshelf_book || viewTypeBefore == R.layout.item_bookshelf_periodic_book
                }
            }
            if (isBookBefore) {
                var target: View? = null
                val itemPosition = parent.getChildAdapterPosition(view)
                if (itemPosition >= 0) {
                    val layoutManager = parent.layoutManager
                    if (layoutManager != null) {
                        val itemCount = layoutManager.itemCount
                        if (itemPosition - 1 >= 0 && itemPosition - 1 < itemCount) {
                            // findViewByPosition gives null when the row before is not laid out,
                            // and then no divider is touched.
                            target = layoutManager.findViewByPosition(itemPosition - 1)
                        }
                    }
                }

                // With the filter on, a recommend row at 5 after a book at 4 makes row 4's divider
                // visible; with the filter off it is GONE.
                target?.findViewById<View>(R.id.bottom_divider_line)?.apply {
                    visibility = if (filterEnabled) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
