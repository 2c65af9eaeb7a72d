/*
 * Process-wide shared flow of ZeroPass values; with no replay, a new collector receives only
 * values emitted after it subscribes.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.event

import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import kotlinx.coroutines.flow.MutableSharedFlow

object ZeroPassUpdateEvent {
    val zeroPassUpdateFlow = MutableSharedFlow<ZeroPass>()
}
