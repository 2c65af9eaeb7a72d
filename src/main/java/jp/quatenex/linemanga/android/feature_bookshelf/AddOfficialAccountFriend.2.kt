package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

/** Adds the official LINE account as a friend. */
internal suspend fun SubscriptionsViewModel.addOfficialAccountFriend() {
    lineRepository.addOfficialLineFriend()
        .withErrorHandling()
        .collect { result ->
            val events = _uiState.value.events +
                    SubscriptionsEvent.AddLineOfficialAccountComplete(result)
            // Each emitted result is appended to the pending events rather than replacing earlier
            // ones.
            _uiState.update { state ->
                state.copy(
                    events = events,
                )
            }
        }
}
