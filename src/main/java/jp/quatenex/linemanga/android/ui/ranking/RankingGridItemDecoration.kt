/*
 * Gives every grid cell the same horizontal margin, picks its top margin by adapter position and
 * sets no bottom margin.
 */
package jp.quatenex.linemanga.android.ui.ranking

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R

class RankingGridItemDecoration(
    private val hasHeader: Boolean,
    private val firstRowEndPosition: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val resources = LineManga.getInstance().resources
        val viewPosition = parent.getChildAdapterPosition(view)
        outRect.left =
            resources.getDimensionPixelSize(R.dimen.ranking_grid_item_decoration_margin_horizontal)
        outRect.right = outRect.left
        // Cases are tried in order, so the last item gets the footer margin even when it falls in
        // the first row. For example, with a header, firstRowEndPosition 2 and 10 items: position
        // 0 gets the header margin, 9 the footer margin, 1 and 2 the first-row margin, and 3 to 8
        // the content margin.
        outRect.top = when {
            hasHeader && viewPosition == 0 -> resources.getDimensionPixelSize(R.dimen.ranking_grid_item_decoration_header_margin_top)
            viewPosition == state.itemCount - 1 -> resources.getDimensionPixelSize(R.dimen.ranking_grid_item_decoration_footer_margin_top)
            hasHeader && viewPosition <= firstRowEndPosition -> resources.getDimensionPixelSize(R.dimen.ranking_grid_item_decoration_content_margin_top_first_row)
            else -> resources.getDimensionPixelSize(R.dimen.ranking_grid_item_decoration_content_margin_top)
        }
        outRect.bottom = 0
    }
}
