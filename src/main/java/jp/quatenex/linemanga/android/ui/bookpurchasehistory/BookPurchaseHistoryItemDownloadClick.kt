/*
 * Click callback for a row's download button that hands the row's bound item to the holder's
 * listener as a download click.
 */
package jp.quatenex.linemanga.android.ui.bookpurchasehistory

import android.view.View

import jp.quatenex.linemanga.android.ui.data.BuyHistoryUIModel

internal class BookPurchaseHistoryItemDownloadClick(
    private val holder: BookPurchaseHistoryRecyclerAdapter.BookPurchaseHistoryItemViewHolder,
    private val model: BuyHistoryUIModel
) : (View) -> Unit {
    override fun invoke(v: View) {
        holder.listener.onDownloadClick(model)
    }
}
