/*
 * Sets isLoading to true in the view model's UI state, leaving all other fields unchanged.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

internal class ReadHistoryStartLoading(private val viewModel: ReadHistoryViewModel) {
    suspend operator fun invoke() {
        viewModel.mutableUiState.update {
            it.copy(isLoading = true)
        }
    }
}
