/*
 * Converts a notice-count flow failure into an Error event appended after any events already
 * pending in the UI state.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class RequestNewNoticesCountErrorHandler(
    private val viewModel: MyMenuViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, error: Throwable) {
        viewModel.mutableUiState.update {
            it.copy(events = it.events.plus(MyMenuEvent.Error(error)))
        }
    }
}
