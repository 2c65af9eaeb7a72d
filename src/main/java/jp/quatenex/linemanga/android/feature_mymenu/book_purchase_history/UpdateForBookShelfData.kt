/*
 * Reloads the bookshelf data, then refreshes all history lists on the IO dispatcher, which reloads
 * the data again.
 */
package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history

import kotlinx.coroutines.withContext

public suspend fun BookPurchaseHistoryViewModel.updateForBookShelfData(): Unit {
    reloadBookShelfData()
    withContext(ioDispatcher) {
        updateDownloadStateAllForAllLoaders()
    }
}
