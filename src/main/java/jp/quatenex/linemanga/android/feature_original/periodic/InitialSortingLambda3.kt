/*
 * Marks the view model's UI state as loading its first page by setting both loading flags; the
 * collector argument is unused.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class InitialSortingLambda3(
    val viewModel: DraveRioViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<*>) {
        viewModel.mutableUiState.update { it.copy(isPageFirstLoading = true, isLoading = true) }
    }
}
