/*
 * Adds top spacing to list items, either to every item or to one adapter position.
 */
package jp.quatenex.linemanga.android.ui_core.widget.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(val top: Int = 0, val targetPosition: Int = RecyclerView.NO_POSITION) : RecyclerView.ItemDecoration() {
    private val left = 0
    private val right = 0
    private val bottom = 0

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // With the default NO_POSITION every item gets the top inset; otherwise only the child at
        // targetPosition does, so targetPosition 0 and top 16 pad just the first item. Other sides
        // stay 0.
        if (targetPosition == RecyclerView.NO_POSITION) {
            outRect.top = top
            outRect.left = left
            outRect.right = right
            outRect.bottom = bottom
        } else if (targetPosition == parent.getChildAdapterPosition(view)) {
            outRect.top = top
            outRect.left = left
            outRect.right = right
            outRect.bottom = bottom
        }
    }
}
