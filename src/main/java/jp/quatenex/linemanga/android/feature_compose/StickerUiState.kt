/*
 * Sticker screen state: missionStickers and keyVisualUrl start null, hasNext starts true,
 * bannerImageLoaded false, and events lists pending StickerUiEvents.
 */
package jp.quatenex.linemanga.android.feature_compose

import jp.quatenex.linemanga.android.data.MissionSticker2

data class StickerUiState(
    val isLoading: Boolean = false,
    val missionStickers: List<MissionSticker2>? = null,
    val hasNext: Boolean = true,
    val keyVisualUrl: String? = null,
    val bannerImageLoaded: Boolean = false,
    val events: List<StickerUiEvent> = emptyList()
)
