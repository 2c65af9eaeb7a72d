/*
 * Lays out a sticker series screen: a header from stickerInfo, one row per sticker keyed by
 * seriesNo, and a trailing more row. Each sticker callback receives the tapped sticker, except
 * onSeriesClick, which gets its seriesNo.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier

class SeriesStickerScreenContent(
    private val items: List<Sticker>,
    private val showFooter: Boolean,
    private val stickerInfo: SeriesStickerInfo,
    private val context: Context,
    private val onItemClick: (Sticker) -> Unit,
    private val onSeriesClick: (id: String) -> Unit,
    private val onDownload: (Sticker) -> Unit,
    private val onShare: (Sticker) -> Unit,
    private val onMoreClick: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.run {
            item {
                SeriesStickerHeaderContent(
                    modifier = Modifier
                        .then(seriesStickerHeaderModifier),
                    stickerInfo = stickerInfo
                )
            }
            // Keys must be unique, so two stickers sharing a seriesNo make the list throw. The
            // keys keep each row's state with its sticker as the list changes.
            itemsIndexed(
                items = items,
                key = { _, sticker -> sticker.seriesNo }
            ) { index: Int, sticker: Sticker ->
                StickerListItem(
                    context = context,
                    sticker = sticker,
                    index = index,
                    isLast = showFooter && index == items.size - 1,
                    onClick = { onItemClick(sticker) },
                    onSeriesClick = { onSeriesClick(sticker.seriesNo) },
                    onDownload = { onDownload(sticker) },
                    onShare = { onShare(sticker) }
                )
            }
            // The more row needs showFooter and at least one sticker, as isLast does. With five
            // stickers and showFooter true, only index 4 is last and the more row follows it; with
            // showFooter false, neither happens.
            if (showFooter && items.isNotEmpty()) {
                item {
                    SeriesStickerMoreContent(
                        onClick = onMoreClick
                    )
                }
            }
        }
    }
}
