package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.feature_bookshelf.event.ZeroPassUpdateEvent

/**
 * Observes zero-pass update events and processes them via ZeroPassUpdateCollector.
 */
internal suspend fun SubscriptionsViewModel.observeZeroPassUpdates() {
    // Suspends for as long as the flow emits; each event goes to a collector bound to this view
    // model.
    ZeroPassUpdateEvent.zeroPassUpdateFlow.collect(ZeroPassUpdateCollector(this))
}
