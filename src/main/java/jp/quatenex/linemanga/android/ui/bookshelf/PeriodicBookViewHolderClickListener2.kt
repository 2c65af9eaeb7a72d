/*
 * Reports a tap on a periodic book row to the listener through onProductDeleteClick with the whole
 * product. The tap is skipped once the holder has lost its adapter position, as happens while its
 * row is being removed.
 */
package jp.quatenex.linemanga.android.ui.bookshelf

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.ui.bookshelf.data.BookshelfListItem

class PeriodicBookViewHolderClickListener2(
    private val holder: BookshelfViewHolder.PeriodicBookViewHolder,
    private val product: BookshelfListItem.Product
) : (View?) -> Unit {
    override fun invoke(view: View?) {
        if (holder.adapterPosition != RecyclerView.NO_POSITION) {
            holder.listener?.onProductDeleteClick(product)
        }
    }
}
