/*
 * Sealed one-shot events: two dialog-show requests, and a cache-clear result carrying a success
 * flag.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

/**
 * LaboEvent - 一回性イベント定義
 */

sealed class LaboEvent {
    object ShowCacheClearDialog : LaboEvent()
    object ShowBookshelfAutoDownloadDialog : LaboEvent()
    data class CacheClearResult(val success: Boolean) : LaboEvent()
}
