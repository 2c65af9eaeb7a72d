package jp.quatenex.linemanga.android.feature_original.periodic

import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class InitialSortingLambda4(
    val viewModel: DraveRioViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, e: Throwable) {
        viewModel.mutableUiState.update {
            // On failure, clears both loading flags and gives every tab type the same value, 2.
            it.copy(isSortLoading = false, isLoading = false, tabSortMap = DraveRioTabType.entries.associateWith { 2 })
        }
    }
}
