/*
 * Pushes the purchased-by-integrated-id screen for a bookshelf item. Its integrated id, product
 * id, book id and a title are handed over in the new fragment's arguments bundle. The title is the
 * series name or the product name, depending on the series check below.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import android.os.Bundle

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem

class OpenPurchasedByIntegratedIdAction(
    private val fragment: BookshelfFragment2
) : (BookShelfItem) -> Unit {

    override fun invoke(
        item: BookShelfItem,
    ) {
        // The series name is used as title only when series are enabled and the item belongs to one
        val seriesId = item.seriesId
        // An empty series id is treated like null, so such items fall back to the product name
        // even when series are enabled.
        val isSeriesOpen = fragment.prefUtils.isSeriesEnabled && seriesId != null && seriesId.isNotEmpty()

        fragment.pushFragment(
            PurchasedByIntegratedIdFragment().apply {
                arguments = Bundle().apply {
                    // A missing integrated id is stored as -1 because a Bundle int cannot hold
                    // null; the receiving screen must treat -1 as absent.
                    putInt(
                        "INTEGRATED_ID",
                        item.integratedId ?: -1
                    )
                    putString(
                        "PRODUCT_ID",
                        item.productId
                    )
                    putString(
                        "BOOK_ID",
                        item.id
                    )
                    putString(
                        "TITLE",
                        if (isSeriesOpen) item.seriesName else item.productName
                    )
                }
            }
        )
    }

}
