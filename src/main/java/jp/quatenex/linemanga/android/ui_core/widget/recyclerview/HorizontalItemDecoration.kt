// HorizontalItemDecoration: spacing of a horizontal list: `space` between items, `sideMargin` before the first and after the last.
package jp.quatenex.linemanga.android.ui_core.widget.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalItemDecoration(private val space: Int, private val sideMargin: Int = 0) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position gets no offsets.
        if (position == RecyclerView.NO_POSITION) return
        // The last item is judged from the current state's item count.
        val last = state.itemCount - 1
        val rtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // For example, with 3 items, space 8 and sideMargin 16, the starts are 16, 8, 8 and the
        // ends are 0, 0, 16. A single item gets sideMargin on both sides.
        val start = if (position == 0) sideMargin else space
        val end = if (position == last) sideMargin else 0
        // In right-to-left layout the start is on the right, so the two values swap sides.
        outRect.left = if (rtl) end else start
        outRect.right = if (rtl) start else end
    }
}
