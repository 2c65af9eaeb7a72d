/*
 * Each collect runs the upstream through a new InitialSortingMap2Collector, which stores weekly
 * products and emits Unit to the caller's collector.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitialSortingMap2Flow(
    val upstream: Flow<Any?>,
    val viewModel: DraveRioViewModel,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(InitialSortingMap2Collector(collector, viewModel))
    }
}
