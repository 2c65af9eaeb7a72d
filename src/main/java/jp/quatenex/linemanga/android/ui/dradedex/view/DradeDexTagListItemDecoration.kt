package jp.quatenex.linemanga.android.ui.dradedex.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the wrapped tags: horizontalMargin after each tag in a row and verticalMargin under each
 * row.
 */
class DradeDexTagListItemDecoration(
    private val horizontalMargin: Int,
    private val verticalMargin: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, horizontalMargin, verticalMargin)
    }
}
