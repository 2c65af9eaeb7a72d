/*
 * Immutable app-info screen state, whose defaults describe the screen before any data arrives.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

data class AppInfoUIState(
    val versionText: String? = null,
    val hasNewVersion: Boolean = false,
    val playStoreUri: String? = null,
    val events: List<AppInfoEvent> = listOf()
)
