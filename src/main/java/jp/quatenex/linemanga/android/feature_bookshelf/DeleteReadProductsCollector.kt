package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * 削除の完了通知を受け取り、削除開始時の状態をもとに
 * readProductList / deleteItemList / editMode などを更新する。
 */
internal class DeleteReadProductsCollector(private val viewModel: ReadHistoryViewModel, private val state: ReadHistoryUiState) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Runs on the view model's dispatcher with the start-time snapshot, so later selections
        // are not counted.
        withContext(viewModel.defaultDispatcher) {
            DeleteReadProductsWork(state, viewModel).run()
        }
    }
}
