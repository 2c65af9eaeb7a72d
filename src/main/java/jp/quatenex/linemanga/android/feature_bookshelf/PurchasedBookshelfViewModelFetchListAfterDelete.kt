package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update

/**
 * An entry list that is null or empty is reported as an error event rather than shown as an empty
 * shelf.
 */
internal suspend fun PurchasedBookshelfViewModel.fetchListAfterDelete() {
    purchasedBookshelfRepository.fetchIntegratedCounts()
        .catch { e ->
            uiStateFlow.update {
                it.copy(
                    events = it.events + PurchasedBookshelfEvent.Error(e)
                )
            }
        }
        .collect { list ->
            if (list.entries.isNullOrEmpty()) {
                uiStateFlow.update {
                    it.copy(
                        events = it.events + PurchasedBookshelfEvent.Error(IllegalStateException())
                    )
                }
            } else {
                uiStateFlow.update {
                    // Selected items move to the front, because true sorts above false. The sort
                    // is stable, so the fetched order is otherwise kept.
                    it.copy(
                        list = list.entries
                            .map { purchasedItem -> purchasedItem.toPurchasedBookshelfListItem() }
                            .sortedByDescending { item -> item.isSelected },
                        isListEndReached = list.isListEndReached,
                        events = it.events + PurchasedBookshelfEvent.FetchSucceedAfterDelete
                    )
                }
            }
        }
}
