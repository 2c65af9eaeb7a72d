/*
 * Fetches attributes for a bookshelf item by its productId and id, queuing an OpenFullEpisodes
 * event for each result.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import kotlinx.coroutines.flow.catch

internal suspend fun PurchasedByIntegratedIdViewModel.integratedProductAttributesToOpenFullEpisode(item: BookShelfItem) {
    // The loading flag wraps the fetch, and catch comes after it, so a failure still clears
    // loading and then becomes an Error event instead of a thrown exception.
    handleLoadingEvent(
        purchasedBookshelfRepository.fetchIntegratedProductAttributes(
            productId = item.productId,
            key = item.id
        )
    )
        .catch { e -> appendItemOpenError(e) }
        .collect(IntegratedItemCollector(this))
}
