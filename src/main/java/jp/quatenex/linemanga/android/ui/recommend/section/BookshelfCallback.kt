package jp.quatenex.linemanga.android.ui.recommend.section

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Kind 0 tells whether a bookshelf holder shows a base item; any other kind handles a click on the "more" item.
class BookshelfCallback(val binding: Any?, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val holder = p1 as RecyclerView.ViewHolder
                val adapter = (binding as BookshelfViewHolder).adapter
                // True only for holders whose view type is the BASE ordinal.
                holder.itemViewType == HomeRecommendBookshelfRecyclerViewAdapter.ItemType.BASE.ordinal
            }
            else -> {
                val view = p1 as View
                (binding as HomeRecommendBookshelfRecyclerViewAdapter).listener.onClickMore()
                Unit
            }
        }
    }
}
