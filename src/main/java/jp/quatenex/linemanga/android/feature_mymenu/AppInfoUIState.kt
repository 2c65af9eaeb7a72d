/*
 * Immutable app-info screen snapshot; changes produce copies, and events queue until removed.
 */
package jp.quatenex.linemanga.android.feature_mymenu

data class AppInfoUIState(
    val versionText: String? = null,
    val hasNewVersion: Boolean = false,
    val playStoreUri: String? = null,
    val events: List<AppInfoEvent> = emptyList(),
)
