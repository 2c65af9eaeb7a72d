/*
 * Click callback for a purchase-history row that hands the row's bound item to the holder's
 * listener as an item click.
 */
package jp.quatenex.linemanga.android.ui.bookpurchasehistory

import android.view.View

import jp.quatenex.linemanga.android.ui.data.BuyHistoryUIModel

internal class BookPurchaseHistoryItemClick(
    private val holder: BookPurchaseHistoryRecyclerAdapter.BookPurchaseHistoryItemViewHolder,
    private val model: BuyHistoryUIModel
) : (View) -> Unit {
    override fun invoke(v: View) {
        holder.listener.onItemClick(model)
    }
}
