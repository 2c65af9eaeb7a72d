package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

class PurchasedByIntegratedIdBookClearDeleteItems(
    private val viewModel: PurchasedByIntegratedIdBookViewModel,
) : () -> Unit {
    override fun invoke() {
        // The new event list is built once from the current state and then stored.
        val events = viewModel.mutableUiState.value.events.minus(
            PurchasedByIntegratedIdBookEvent.ShowMultiBooksDeleteDialog
        )
        // List.minus drops only the first matching dialog event. The list is unchanged when none
        // is queued.
        viewModel.mutableUiState.update {
            it.copy(
                events = events,
            )
        }
    }
}
