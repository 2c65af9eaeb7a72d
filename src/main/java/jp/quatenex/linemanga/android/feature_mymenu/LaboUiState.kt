/*
 * Immutable Labo screen state; every default is off, zero or empty until set.
 */
package jp.quatenex.linemanga.android.feature_mymenu

data class LaboUiState(
    val autoDownload: Boolean = false,
    val onlyWifi: Boolean = false,
    val cacheSize: Int = 0,
    val disableViewerPagingAnimation: Boolean = false,
    val events: List<LaboEvent> = emptyList()
)
