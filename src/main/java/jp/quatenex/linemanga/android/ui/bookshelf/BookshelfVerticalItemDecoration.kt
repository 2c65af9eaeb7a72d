/*
 * Spaces book and periodic book rows vertically by changing the top and bottom margins of a
 * ConstraintLayout inside the row's holder, leaving outRect at its default. Adapter position 0
 * gets the first-item top margin; every later product row gets the regular margin above and below.
 * Rows of any other type are left unchanged.
 */
package jp.quatenex.linemanga.android.ui.bookshelf

import android.graphics.Rect
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.ui.databinder.setBottomMargin
import jp.quatenex.linemanga.android.ui.databinder.setTopMargin

class BookshelfVerticalItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position > RecyclerView.NO_POSITION) {
            // When no holder is found for the position, or it is not a product holder, the method
            // returns without changing anything.
            val constraintLayout: ConstraintLayout? = when (val holder = parent.findViewHolderForAdapterPosition(position)) {
                is BookshelfViewHolder.BookViewHolder -> holder.binding.layoutVerticalItem
                is BookshelfViewHolder.PeriodicBookViewHolder -> holder.binding.cardData
                else -> null
            }
            if (constraintLayout == null) {
                return
            }

            // Dimensions are truncated to whole pixels before being passed back as floats, so
            // 12.6px becomes 12.
            val margin = view.resources.getDimension(R.dimen.bookshelf_item_vertical_margin).toInt()
            val topMargin = view.resources.getDimension(R.dimen.bookshelf_first_item_top_margin).toInt()
            val adapter = parent.adapter as? BookshelfRecyclerViewAdapter
            if (position == 0) {
                setTopMargin(constraintLayout, topMargin.toFloat())
                setBottomMargin(constraintLayout, margin.toFloat())
            } else {
                setTopMargin(constraintLayout, margin.toFloat())
                setBottomMargin(constraintLayout, margin.toFloat())
            }
        }
    }

}
