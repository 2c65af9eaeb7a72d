/*
 * Deletes the selected read products by ID and routes completion through a collector.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

/**
 * 選択中の既読作品を削除するアクション。
 */
internal class DeleteReadProductsAction(private val viewModel: ReadHistoryViewModel) {
    // 現在の削除対象の ID で削除し、完了を DeleteReadProductsCollector で処理する
    suspend fun run() {
        // The snapshot is taken before deleting, and the completion step judges against it.
        val state = viewModel.uiState.value
        viewModel.deleteFlowWithCompletion(
            viewModel.repository.deleteProducts(ArrayList(state.deleteItemList.map { it.id }))
        ).collect(DeleteReadProductsCollector(viewModel, state))
    }
}
