/*
 * Immutable screen state: loading flag, nullable present list, applied IDs and pending events.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.Present

data class PresentUIState(
    val isLoading: Boolean = false,
    val list: List<Present>? = null,

    val appliedIdList: List<String> = listOf(),
    val events: List<PresentEvent> = listOf(),
)
