/*
 * Immutable state for the license screen: a loading flag, the loaded libraries and pending error
 * events.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import jp.quatenex.linemanga.android.data.license.Library

data class LicenseUiState(
    val isLoading: Boolean = false,
    val licenseList: List<Library> = emptyList(),
    val events: List<LicenseEvent> = emptyList()
)
