/*
 * Acts as an end collector: it casts each value to a banner list, puts that list in the UI state's
 * banners and emits nothing further.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import jp.quatenex.linemanga.android.data.BannerData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SortingCompletionCollector(
    val viewModel: DraveRioViewModel,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val sortedWorks = value as List<BannerData>
        // Each emission overwrites the banners from the one before.
        viewModel.mutableUiState.update { state ->
            state.copy(banners = sortedWorks)
        }
    }
}
