/*
 * Maps one Boolean input to at most one emission on the receiving collector.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

/**
 * trueの場合は500ms待ってからtrueを流し、falseの場合は何も流さない
 */
private suspend fun FlowCollector<Boolean>.delayedEnabledFlatMapLatest2(it: Boolean) {
    if (it) {
        // The wait is cancellable; cancellation during it means true is never emitted.
        delay(500)
        emitAll(flowOf(true))
    } else {
        emitAll(emptyFlow())
    }
}
