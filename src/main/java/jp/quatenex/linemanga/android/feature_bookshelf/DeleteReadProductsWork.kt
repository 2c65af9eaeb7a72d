/*
 * Reads the list and selection from the snapshot taken when deletion began, but reads edit mode
 * and events from the live uiState, so both must come from the same view model.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

/**
 * 既読作品の削除完了後の状態更新。
 *
 * 一覧の全件を削除した場合は編集モードを切り替え、編集モードを抜けたときは再取得し、
 * ToggleParentEditMode と ListIsNotEmpty(false) を追加する。
 * 一部のみ削除した場合は、削除した作品を一覧から除き、件数を減らす。
 */
internal class DeleteReadProductsWork(private val state: ReadHistoryUiState, private val viewModel: ReadHistoryViewModel) {
    suspend fun run() {
        // 一覧がまだ無ければ何もしない
        val readProductList = state.readProductList ?: return
        val deleteItemList = state.deleteItemList

        // Equal sizes count as everything deleted: 5 listed with 5 selected takes this branch,
        // while 5 listed with 3 selected takes the else branch.
        if (readProductList.size == deleteItemList.size) {
            viewModel.mutableUiState.update {
                it.copy(deleteItemList = emptyList(), editMode = !viewModel.uiState.value.editMode)
            }
            // Checked after the toggle, so the reload runs only when the flip left edit mode off.
            if (!viewModel.uiState.value.editMode) {
                // Same reload as the subscriptions tab: recommendations and the first page.
                viewModel.fetchRecommendData()
                viewModel.readProductList(isReload = true)
            }
            val events = viewModel.uiState.value.events +
                ReadHistoryEvent.ToggleParentEditMode +
                ReadHistoryEvent.ListIsNotEmpty(isListNotEmpty = false)
            viewModel.mutableUiState.update {
                it.copy(events = events)
            }
            viewModel.resetAndReload()
        } else {
            viewModel.mutableUiState.update {
                // subtract returns a set, so products are removed by equality and duplicates
                // collapse; for example, 10 listed minus 3 selected leaves 7, and the hit count
                // drops by 3.
                it.copy(
                    readProductList = (readProductList subtract deleteItemList.toSet()).toList(),
                    productListHitCount = state.productListHitCount - deleteItemList.size,
                    deleteItemList = emptyList(),
                )
            }
        }
    }
}
