/*
 * Screen state whose defaults mean not loading, no libraries and no pending events.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.license.OSSLibrary

data class OSSLibraryUiState(
    val isLoading: Boolean = false,
    val list: List<OSSLibrary> = emptyList(),
    val events: List<OSSLibraryEvent> = emptyList(),
)
