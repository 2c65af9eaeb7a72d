/*
 * Casts each upstream value to a nullable PeriodicHomeData, copies its weekly map into the UI
 * state, then emits Unit downstream.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import jp.quatenex.linemanga.android.data.api.response.PeriodicHomeData

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class InitialSortingMap2Collector(
    val downstream: FlowCollector<Unit>,
    val viewModel: DraveRioViewModel,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val typedHome = value as PeriodicHomeData?
        viewModel.mutableUiState.update {
            // A null home clears the weekly map to empty and does not keep the previous map.
            it.copy(
                weeklyProductListMap = typedHome?.periodicWeeklyMap ?: emptyMap(),
            )
        }
        downstream.emit(Unit)
    }
}
