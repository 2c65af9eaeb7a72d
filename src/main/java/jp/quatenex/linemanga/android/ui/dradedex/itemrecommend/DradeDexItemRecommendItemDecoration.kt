/*
 * Spaces the items of a three-column grid: columns of equal width, a fixed gap between them and no
 * outer side space. Left and right offsets come from each item's column index. Last-row items get
 * lastRowBottomSpace at the bottom, and all others get bottomSpace.
 */
package jp.quatenex.linemanga.android.ui.dradedex.itemrecommend

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import kotlin.math.ceil

class DradeDexItemRecommendItemDecoration(
    context: Context,
    private val bottomSpace: Int = context.resources.getDimensionPixelSize(R.dimen.recommend_home_item_grid_space_bottom_old),
    private val lastRowBottomSpace: Int = bottomSpace
) : RecyclerView.ItemDecoration() {

    private val spanCount = 3
    private val sideSpace = 0
    private val spaceBetween =
        context.resources.getDimensionPixelSize(R.dimen.recommend_home_item_space_between_total)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        with(outRect) {
            val totalSpace = parent.width / spanCount
            val itemWidth = (parent.width - (sideSpace * 2) - (spaceBetween * (spanCount - 1))) / spanCount
            val spanIndex = parent.getChildAdapterPosition(view) % spanCount

            val leftSpace = sideSpace + (spaceBetween * spanIndex)
            val rightSpace = leftSpace + (itemWidth * (spanIndex + 1))
            // Example: width 300, gap 30, item width 80, cell 100. Column 0 gets 0 and 20, column
            // 1 gets 10 and 10, column 2 gets 20 and 0, leaving 30 px gaps.
            left = leftSpace + (itemWidth * spanIndex) - (totalSpace * spanIndex)
            right = totalSpace * (spanIndex + 1) - rightSpace

            // Compares the item's row, from its 1-based position divided by 3 and rounded up, with
            // the row of the last item.
            bottom = if (ceil((parent.getChildAdapterPosition(view) + 1).toDouble() / spanCount) == ceil(state.itemCount.toDouble() / spanCount)) {
                lastRowBottomSpace
            } else {
                bottomSpace
            }
        }
    }
}
