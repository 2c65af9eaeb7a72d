package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import kotlinx.coroutines.flow.catch

/**
 * Same flow as the key-based variant, but failures go through appendItemOpenError.
 */
internal suspend fun PurchasedByIntegratedIdViewModel.integratedProductAttributesToOpenFullEpisode(item: BookShelfItem) {
    handleLoadingEvent(
        purchasedBookshelfRepository.fetchIntegratedProductAttributesByName(
            bookKey = item.productId,
            bookName = item.id
        )
    )
        .catch { e -> appendItemOpenError(e) }
        .collect(IntegratedItemCollector(this))
}
