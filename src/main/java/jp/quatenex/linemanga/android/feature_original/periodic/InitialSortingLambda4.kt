package jp.quatenex.linemanga.android.feature_original.periodic

import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class InitialSortingLambda4(
    val viewModel: DraveRioViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable?) {
        viewModel.mutableUiState.update {
            // On completion, clears both loading flags; the home brought every tab's first page, so each tab goes on at page 2.
            it.copy(isPageFirstLoading = false, isLoading = false, requestPageMap = DraveRioTabType.entries.associateWith { 2 })
        }
    }
}
