/*
 * Sends the ids of the items marked for deletion to the repository and collects the result with
 * DeleteSubscriptionsCollector.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

internal class DeleteSubscriptionsJob(private val viewModel: SubscriptionsViewModel) {
    suspend fun execute() {
        // One state snapshot supplies both the ids sent and the items later removed.
        val currentState = viewModel.uiState.value
        viewModel.handleFlowEvent(viewModel.subscriptionsRepository.deleteSubscriptions(currentState.deleteItemList.map { it.id })).collect(
            DeleteSubscriptionsCollector(currentState, viewModel)
        )
    }
}
