/*
 * Handles a click on a bookshelf view holder by looking up the holder's current row in the
 * adapter's list and passing that item and its position to the adapter's listener.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem

class BookshelfItemClickAction(
    val viewHolder: HomeRecommendBookshelfRecyclerViewAdapter.BaseViewHolder,
    val adapter: HomeRecommendBookshelfRecyclerViewAdapter
) : (View) -> Unit {

    override fun invoke(view: View) {
        // A holder no longer bound to a row reports NO_POSITION, so the click is dropped instead
        // of indexing the list with it.
        if (viewHolder.adapterPosition != RecyclerView.NO_POSITION) {
            adapter.listener.onClickItem(adapter.getCurrentList()[
                viewHolder.adapterPosition
            ], viewHolder.adapterPosition)
        }
    }
}
