package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import kotlinx.coroutines.flow.update

internal class BookGarriFenStateReset(private val viewModel: BookGarriFenViewModel) : () -> Unit {
    override fun invoke() {
        // update re-applies the copy if another writer changed the state first; only
        // the shown dialog is cleared.
        viewModel.mutableUiState.update {
            it.copy(
                displayDialog = null
            )
        }
    }
}
