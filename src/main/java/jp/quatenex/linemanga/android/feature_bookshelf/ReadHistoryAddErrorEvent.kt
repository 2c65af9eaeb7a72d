/*
 * Appends an Error event wrapping the given throwable to the view model's UI state, leaving all
 * other fields unchanged.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

internal class ReadHistoryAddErrorEvent(private val viewModel: ReadHistoryViewModel) {
    suspend operator fun invoke(error: Throwable) {
        viewModel.mutableUiState.update {
            it.copy(
                events = it.events + ReadHistoryEvent.Error(error)
            )
        }
    }
}
