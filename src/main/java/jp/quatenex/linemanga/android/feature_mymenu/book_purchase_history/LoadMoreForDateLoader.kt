/*
 * Stores a newly loaded page of date-sorted purchase history in the UI state and switches the
 * shown type to DATE.
 */
package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history

import kotlinx.coroutines.flow.update

internal class LoadMoreForDateLoader(
    private val model: BookPurchaseHistoryViewModel,
) {
    suspend operator fun invoke(list: List<BuyHistoryUIModel>, nextPage: Int, hasMore: Boolean) {
        // Shelf data is reloaded before the UI models are built.
        model.reloadBookShelfData()
        // The flag passed is the inverse of prefUtils.isOldBookShelfMode().
        val history = LoadedBookHistory(nextPage, model.createUiModels(list, !model.prefUtils.isOldBookShelfMode()), hasMore)
        // Replaces the stored date history and leaves the periodic history unchanged.
        model.mutableUiState.update { it.copy(
            type = BookPurchaseHistoryType.DATE,
            dateHistories = history)
        }
    }
}
