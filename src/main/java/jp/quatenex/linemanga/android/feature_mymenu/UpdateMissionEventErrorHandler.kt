/*
 * Appends an Error event to the UI state for a failure in a mission event flow; the star-projected
 * collector accepts any element type.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class UpdateMissionEventErrorHandler(
    private val viewModel: MyMenuViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        viewModel.mutableUiState.update {
            it.copy(events = it.events.plus(MyMenuEvent.Error(error)))
        }
    }
}
