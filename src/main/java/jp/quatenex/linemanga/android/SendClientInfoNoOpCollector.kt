/*
 * Collector that accepts each emitted Unit and discards it.
 */
package jp.quatenex.linemanga.android

import kotlinx.coroutines.flow.FlowCollector

object SendClientInfoNoOpCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // no-op
    }
}
