/*
 * Screen state whose defaults are null info and list items, no events, and canLoadMore false.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.runtime.Immutable

@Immutable
data class SeriesStickerUiState(
    val seriesStickerInfo: SeriesStickerInfo? = null,
    val events: List<SeriesStickerEvent> = emptyList(),
    val listItems: List<SeriesStickerListItem>? = null,
    val canLoadMore: Boolean = false,
)
