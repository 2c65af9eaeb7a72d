package jp.quatenex.linemanga.android.ui_core.eventbus

/**
 * 閲覧画面から戻る時に発行するイベントデータ
 */
data class ReturnFromViewerEventData(
    val type: ReturnViewerType,
    val bookId: String,
)
