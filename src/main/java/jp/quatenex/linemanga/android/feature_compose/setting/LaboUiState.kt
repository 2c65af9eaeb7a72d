/*
 * Immutable state for the Labo settings screen: auto-download flags, cache size and queued events.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

data class LaboUiState(
    val autoDownload: Boolean = false,
    val onlyWifi: Boolean = false,
    val cacheSize: Int = 0,
    val events: List<LaboEvent> = emptyList()
)
