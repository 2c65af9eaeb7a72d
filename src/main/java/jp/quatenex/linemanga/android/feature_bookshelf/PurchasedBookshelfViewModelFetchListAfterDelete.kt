package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update

/**
 * Refetches the per-filter counts after a delete; FetchListAfterDeleteCollector decides whether to
 * fall back to ALL or reload the list. A failure is reported as an error event.
 */
internal suspend fun PurchasedBookshelfViewModel.fetchListAfterDelete() {
    purchasedBookshelfRepository.fetchPurchasedIntegratedCounts()
        .catch { e ->
            uiStateFlow.update {
                it.copy(
                    events = it.events + PurchasedBookshelfEvent.Error(e)
                )
            }
        }
        .collect(FetchListAfterDeleteCollector(this))
}
