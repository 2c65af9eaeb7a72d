/*
 * Runs the repository's expired-book deletion. Loading is shown first only while no list is
 * loaded, failures are logged, and the emitted count goes to ExpiredBooksCountCollector.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

internal suspend fun PurchasedBookshelfViewModel.checkAndDeleteExpiredBooks() {
    bookShelfRepository.deleteExpiredBooks()
        .onStart { showLoadingIfNoList() }
        .catch { error -> logExpiredBooksError(error) }
        .collect(ExpiredBooksCountCollector(this))
}
