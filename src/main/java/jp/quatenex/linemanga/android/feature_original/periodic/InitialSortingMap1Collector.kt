/*
 * Saves each upstream list as the UI state's banners, then sends only Unit downstream, one signal
 * for each item.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import jp.quatenex.linemanga.android.data.BannerData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class InitialSortingMap1Collector(
    val downstream: FlowCollector<Unit>,
    val viewModel: DraveRioViewModel,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val sortedWorks = value as List<BannerData>
        viewModel.mutableUiState.update { state ->
            state.copy(banners = sortedWorks)
        }
        // Runs after the update, so downstream code already sees the new banners.
        downstream.emit(Unit)
    }
}
