package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

internal class ReadHistoryEndLoadingWithError(private val viewModel: ReadHistoryViewModel) {
    operator suspend fun invoke() {
        // Clears loading; the error itself is queued as an Error event.
        viewModel.mutableUiState.update {
            it.copy(isLoading = false)
        }
    }
}
