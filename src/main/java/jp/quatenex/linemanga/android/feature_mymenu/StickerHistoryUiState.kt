/*
 * Sticker history screen state; its defaults mean initial, not loading, no next page, a null
 * history list and no events.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.StickerHistoryData

data class StickerHistoryUiState(
    val isLoading: Boolean = false,
    val isInitial: Boolean = true,
    val hasNext: Boolean = false,
    val stickerHistories: List<StickerHistoryData>? = null,
    val events: List<StickerHistoryUiEvent> = emptyList()
)
