/*
 * Event kinds kept in StickerHistoryUiState.events; Error wraps a thrown failure.
 */
package jp.quatenex.linemanga.android.feature_mymenu

sealed class StickerHistoryUiEvent {
    data class Error(val throwable: Throwable) : StickerHistoryUiEvent()
}
