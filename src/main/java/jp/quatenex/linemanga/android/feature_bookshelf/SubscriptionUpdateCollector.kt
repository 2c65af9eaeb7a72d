/*
 * Bridges a Unit flow to ReadHistoryViewModel.onSubscriptionUpdated, passing no data.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.FlowCollector

// -----------------------------------------------------------------------
// subscriptionUpdateFlow 監視
// -----------------------------------------------------------------------

/**
 * subscriptionUpdateFlow の通知を受けて、ViewModel に購読更新を伝えるコレクター。
 */
internal class SubscriptionUpdateCollector(
    private val viewModel: ReadHistoryViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Called once per emission, and the Unit value carries nothing to pass on.
        viewModel.onSubscriptionUpdated()
    }
}
