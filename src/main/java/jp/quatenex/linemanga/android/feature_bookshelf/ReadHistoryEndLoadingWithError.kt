package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

internal class ReadHistoryEndLoadingWithError(private val viewModel: ReadHistoryViewModel) {
    operator suspend fun invoke() {
        // Clears loading and sets the error flag in one atomic state update.
        viewModel.mutableUiState.update {
            it.copy(isLoading = false, hasError = true)
        }
    }
}
