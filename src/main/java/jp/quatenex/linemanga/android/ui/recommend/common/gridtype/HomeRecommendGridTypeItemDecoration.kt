package jp.quatenex.linemanga.android.ui.recommend.common.gridtype

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a grid of spanCount columns: horizontalPadding on the outer sides, gridWidthSpacingTotal
 * shared out between the columns, gridSpaceHeight under each row and gridSpaceLastRowHeight under
 * the last one.
 */
class HomeRecommendGridTypeItemDecoration(
    context: Context,
    private val spanCount: Int,
    private val horizontalPadding: Int,
    private val gridWidthSpacingTotal: Int,
    private val gridSpaceHeight: Int,
    private val gridSpaceLastRowHeight: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        val gap = if (spanCount > 1) gridWidthSpacingTotal / (spanCount - 1) else 0
        // Every cell gives up the same width, so the columns stay equally wide.
        val offsetPerItem = (2 * horizontalPadding + (spanCount - 1) * gap) / spanCount
        outRect.left = horizontalPadding + column * (gap - offsetPerItem)
        outRect.right = offsetPerItem - outRect.left
        val itemCount = state.itemCount
        val lastRowStart = itemCount - 1 - (itemCount - 1) % spanCount
        outRect.bottom = if (position >= lastRowStart) gridSpaceLastRowHeight else gridSpaceHeight
    }
}
