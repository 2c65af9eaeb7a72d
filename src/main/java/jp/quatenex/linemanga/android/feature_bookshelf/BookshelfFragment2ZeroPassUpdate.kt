/*
 * Forwards a ZeroPass to ZeroPassUpdateEvent's shared flow and suspends while that emit suspends,
 * so callers must run inside a coroutine.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.feature_bookshelf.event.ZeroPassUpdateEvent

internal suspend fun emitZeroPassUpdate(
    pass: ZeroPass
) {
    ZeroPassUpdateEvent.zeroPassUpdateFlow.emit(pass)
}
