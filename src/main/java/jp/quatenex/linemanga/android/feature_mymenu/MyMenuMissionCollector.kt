/*
 * Writes each emitted boolean into the view model's UI state as the present-badge flag, copying
 * the current state so other fields stay unchanged.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class MyMenuMissionCollector(
    private val viewModel: MyMenuViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.mutableUiState.update {
            it.copy(
                showPresentBadge = value
            )
        }
    }
}
