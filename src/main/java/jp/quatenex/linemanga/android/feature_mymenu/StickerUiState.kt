/*
 * Screen state defaults: stickers start null, which differs from an empty list, and hasNext starts
 * true.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.MissionSticker2

data class StickerUiState(
    val isLoading: Boolean = false,
    val missionStickers: List<MissionSticker2>? = null,
    val hasNext: Boolean = true,
    val bannerImageLoaded: Boolean = false,
    val events: List<StickerUiEvent> = emptyList()
)
