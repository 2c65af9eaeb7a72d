/*
 * Centers the first and last thumbnails in the RecyclerView and puts one even gap between
 * neighbours. It does this by setting each item's left and right offsets from the parent width,
 * the item's layout width and a spacing dimension.
 */
package jp.quatenex.linemanga.android.ui.book.detail

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R

class BookThumbnailSpaceDecoration(res: Resources) : RecyclerView.ItemDecoration() {
    private val spacing: Int = res.getDimensionPixelSize(R.dimen.book_detail_book_thumbnail_margin_between)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
        when (parent.getChildAdapterPosition(view)) {
            0 -> {
                // The first item is padded by half the space left beside it, so it sits in the
                // middle. For example, a parent of 1080 and an item of 600 give 240. This needs a
                // fixed pixel layout width.
                outRect.left = (parent.width - view.layoutParams.width) / 2
                outRect.right = spacing / 2
            }
            // With a single item, lastPosition is 0 and the first branch wins, so that item gets
            // only half spacing on its right.
            lastPosition -> {
                outRect.left = spacing / 2
                outRect.right = (parent.width - view.layoutParams.width) / 2
            }
            else -> {
                // The two halves from neighbouring items add up to one full spacing gap between
                // them.
                outRect.left = spacing / 2
                outRect.right = spacing / 2
            }
        }
    }
}
