/*
 * Wraps the view model's button handler as a plain function value that can be handed to list rows.
 */
package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history

import androidx.compose.runtime.State

private class BuyButtonClickHandler(
    private val viewModel: BookPurchaseHistoryViewModel,
    private val state: State<BookPurchaseHistoryHistoryListUiState>
) : (BuyHistoryUIModel) -> Unit {
    override fun invoke(item: BuyHistoryUIModel) {
        // Clicks that arrive while loading are dropped, not queued.
        if (state.value.isLoading.not()) {
            viewModel.onButtonClick(item)
        }
    }
}
