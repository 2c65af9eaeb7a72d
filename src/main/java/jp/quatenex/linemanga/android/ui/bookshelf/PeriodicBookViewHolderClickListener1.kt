/*
 * Forwards a tap on a periodic book row to the holder's listener as an item click. It does so only
 * while the holder still has an adapter position and enabled is false.
 */
package jp.quatenex.linemanga.android.ui.bookshelf

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.ui.bookshelf.data.BookshelfListItem

class PeriodicBookViewHolderClickListener1(
    private val holder: BookshelfViewHolder.PeriodicBookViewHolder,
    private val enabled: Boolean,
    private val product: BookshelfListItem.Product
) : (View?) -> Unit {
    override fun invoke(view: View?) {
        if (holder.adapterPosition != RecyclerView.NO_POSITION) {
            if (!enabled) {
                holder.listener?.onItemClick(product.item)
            }
        }
    }
}
