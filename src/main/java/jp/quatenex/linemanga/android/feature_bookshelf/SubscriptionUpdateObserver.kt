/*
 * Connects the view model to the shared subscription update stream for as long as observe runs.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.feature_bookshelf.event.OnReceiveSubscriptionUpdateEvent

/**
 * OnReceiveSubscriptionUpdateEvent.subscriptionUpdateFlow を監視し、
 * 通知を SubscriptionUpdateCollector に渡す。
 */
internal class SubscriptionUpdateObserver(private val viewModel: ReadHistoryViewModel) {

    /**
     * Returns only when the flow completes or the calling coroutine is cancelled.
     */
    suspend fun observe() {
        OnReceiveSubscriptionUpdateEvent.subscriptionUpdateFlow.collect(
            SubscriptionUpdateCollector(viewModel)
        )
    }
}
