/*
 * Events queued in LaboUiState.events: two dialog requests and a cache-clear result.
 */
package jp.quatenex.linemanga.android.feature_mymenu

sealed class LaboEvent {
    object ShowBookshelfAutoDownloadDialog : LaboEvent()
    object ShowCacheClearDialog : LaboEvent()
    data class CacheClearResult(val success: Boolean) : LaboEvent()
}
