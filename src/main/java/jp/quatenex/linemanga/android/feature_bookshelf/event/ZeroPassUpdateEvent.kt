package jp.quatenex.linemanga.android.feature_bookshelf.event

import kotlinx.coroutines.flow.MutableSharedFlow

object ZeroPassUpdateEvent {
    /**
     * No replay or buffer: emits with no collector are dropped.
     */
    val zeroPassUpdateFlow = MutableSharedFlow<Unit>()
}
