/*
 * Gives each item of the trending-now periodic grid offsets that place it at a set x position
 * inside its equal share of the parent width, with side margins and gaps between columns. No
 * offsets are applied until the caller sets startPosition above zero.
 */
package jp.quatenex.linemanga.android.ui.recommend

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.recommend.SectionType

class HomeRecommendTrendingNowPeriodicItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val spanCount: Int = context.resources.getInteger(R.integer.home_recommend_item_span_count)
    private val sideMargin = context.resources.getDimensionPixelSize(R.dimen.recommend_home_component_side_margin_parent)
    private val itemSpace = context.resources.getDimensionPixelSize(R.dimen.recommend_home_item_space_between_total)
    private val gridSpaceBottom = context.resources.getDimensionPixelSize(R.dimen.recommend_home_item_grid_space_bottom)

    var startPosition = -1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (startPosition <= 0) return

        val position = parent.getChildAdapterPosition(view)
        val viewType = parent.adapter?.getItemViewType(position)

        if (SectionType.TRENDING_NOW_PERIODIC.ordinal != viewType) return

        val gridWidthBase = parent.width / spanCount
        val itemWidth = (parent.width - sideMargin * 2 - itemSpace * (spanCount - 1)) / spanCount
        // The item right after startPosition is column 0.
        val posFromZero = position - startPosition - 1
        val positionOnRow = posFromZero % spanCount

        outRect.bottom = gridSpaceBottom
        // left is the item's target left edge minus the start of its cell, and right is the end of
        // the cell minus the target right edge (actualWidth). Example: a width of 1080 with 3
        // spans, side margin 48 and space 24 gives cells of 360 and itemWidth 312. Column 0 gets
        // left 48 and right 0, column 1 gets left 24 and right 24, and column 2 gets left 0 and
        // right 48.
        outRect.left = sideMargin + positionOnRow * itemWidth + positionOnRow * itemSpace -
                positionOnRow * gridWidthBase
        val actualWidth = itemWidth + sideMargin + positionOnRow * itemWidth + positionOnRow * itemSpace
        outRect.right = (positionOnRow + 1) * gridWidthBase - actualWidth
    }
}
