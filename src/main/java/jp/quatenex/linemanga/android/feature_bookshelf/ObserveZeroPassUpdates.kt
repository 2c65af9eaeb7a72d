package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update
import jp.quatenex.linemanga.android.feature_bookshelf.event.ZeroPassUpdateEvent

/**
 * Observes zero-pass update events and keeps the latest zero pass in the UI state.
 */
internal suspend fun SubscriptionsViewModel.observeZeroPassUpdates() {
    // Suspends for as long as the flow emits; each event goes to a collector bound to this view
    // model.
    ZeroPassUpdateEvent.zeroPassUpdateFlow.collect { zeroPass -> uiState.update { it.copy(zeroPass = zeroPass) } }
}
