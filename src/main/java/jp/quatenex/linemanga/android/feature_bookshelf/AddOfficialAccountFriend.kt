package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update

suspend fun PurchasedBookshelfViewModel.collectAddOfficialAccountFriend() {
    // Upstream failures become an Error event instead of propagating, so the caller's coroutine is
    // not cancelled by them.
    lineRepository
        .addOfficialLineFriend()
        .catch { e ->
            mutableUiState.update { state ->
                state.copy(events = state.events + PurchasedBookshelfEvent.Error(e))
            }
        }
        .collect { result ->
            val events = mutableUiState.value.events + PurchasedBookshelfEvent.AddLineOfficialAccountComplete(result)
            mutableUiState.update { it.copy(events = events) }
        }
}
