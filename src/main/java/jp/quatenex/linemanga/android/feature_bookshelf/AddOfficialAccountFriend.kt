/*
 * Turns the add-official-friend result flow into completion events appended to each view model's
 * event list; each function suspends until that flow ends.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update

suspend fun PurchasedBookshelfViewModel.collectAddOfficialAccountFriend() {
    // A failure ends collection and is queued as an Error event rather than thrown.
    lineRepository
        .observeAddOfficialLineFriendResult()
        .catch { e ->
            mutableUiState.update { state ->
                state.copy(events = state.events + PurchasedBookshelfEvent.Error(e))
            }
        }
        .collect { result ->
            mutableUiState.update { it.copy(events = it.events + PurchasedBookshelfEvent.AddLineOfficialAccountComplete(result)) }
        }
}

/** Adds the official LINE account as a friend. */
internal suspend fun SubscriptionsViewModel.addOfficialAccountFriend() {
    // Failures go through handleFlowEvent first; each result then appends one completion event.
    handleFlowEvent(lineRepository.observeAddOfficialLineFriendResult())
        .collect { result ->
            _uiState.update { state ->
                state.copy(
                    events = state.events + SubscriptionsEvent.AddLineOfficialAccountComplete(result),
                )
            }
        }
}
