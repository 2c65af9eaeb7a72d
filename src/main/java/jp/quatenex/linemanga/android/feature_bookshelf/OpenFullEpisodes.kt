package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.catch

/**
 * Fetch failures become queued events, not thrown exceptions; refresh is passed as raw.
 */
internal suspend fun PurchasedByIntegratedIdViewModel.integratedProductAttributesToOpenFullEpisode(refresh: Boolean) {
    // catch sits after onCompletion, so loading is cleared before the error event is queued.
    handleLoadingEvent(
        purchasedBookshelfRepository.fetchIntegratedProductAttributesByKey(
            integratedProductId = integratedId,
            key = bookId,
            raw = refresh
        )
    )
        .catch { e -> appendOpenFullEpisodeError(e) }
        .collect(OpenFullEpisodeCollector(this))
}
