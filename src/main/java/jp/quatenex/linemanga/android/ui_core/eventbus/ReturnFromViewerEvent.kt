/*
 * Process-wide hot stream of viewer-return events; with no replay or buffer, emitters suspend for
 * active collectors and events with none are dropped.
 */
package jp.quatenex.linemanga.android.ui_core.eventbus

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * 閲覧画面から戻る時に発行するイベント
 */
object ReturnFromViewerEvent {
    private val _events = MutableSharedFlow<ReturnFromViewerEventData>()
    val events: SharedFlow<ReturnFromViewerEventData> = _events

    suspend fun emitEvent(data: ReturnFromViewerEventData) {
        _events.emit(data)
    }
}
