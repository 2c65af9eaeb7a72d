/*
 * Maps one Boolean to at most one emission; as an expression body, each branch's emitAll supplies
 * the Unit result.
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
private suspend fun FlowCollector<Boolean>.delayedEnabledFlatMapLatest3(it: Boolean): Unit =
    if (it) {
        // Cancellation during this wait skips the emission.
        delay(500)
        emitAll(flowOf(true))
    } else {
        emitAll(emptyFlow())
    }
