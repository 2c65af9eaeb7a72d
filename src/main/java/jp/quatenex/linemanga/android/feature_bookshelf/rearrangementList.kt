/*
 * Asks the repository to rearrange the list. For each emitted result it appends a
 * RearrangementResult event and refetches the list, and a flow failure becomes an Error event.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update

internal suspend fun PurchasedBookshelfViewModel.rearrangementList() {
    purchasedBookshelfRepository.rearrangeList()
        .catch { cause ->
            uiStateFlow.update {
                it.copy(events = it.events + PurchasedBookshelfEvent.Error(cause))
            }
        }
        .collect { result ->
            val events = uiStateFlow.value.events + PurchasedBookshelfEvent.RearrangementResult(result)
            uiStateFlow.update {
                it.copy(
                    events = events
                )
            }

            // The refetch runs once per emission, after that emission's event is queued.
            fetchList()
        }
}
