package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.feature_bookshelf.event.SubscriptionsDeleteEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class DeleteSubscriptionsCollector(private val state: SubscriptionsUiState, private val viewModel: SubscriptionsViewModel) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        SubscriptionsDeleteEvent.subscriptionsDeleteFlow.emit(state.deleteItemList)
        // Removes exactly this snapshot's items, on the default dispatcher, after the delete event
        // has been broadcast.
        withContext(viewModel.defaultDispatcher) {
            viewModel.deleteSubscriptionsCompletion(state)
        }
    }
}
