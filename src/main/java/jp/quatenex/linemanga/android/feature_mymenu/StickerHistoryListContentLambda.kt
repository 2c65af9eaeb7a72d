/*
 * Builds the lazy list for the sticker history: one row per entry in stickers, then a footer row
 * only when showFooter is true, and a spacer row as the last row.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyListScope
import jp.quatenex.linemanga.android.data.StickerHistoryData

// LazyColumn content of the sticker history list.
class StickerHistoryListContentLambda(val stickers: List<StickerHistoryData>, val showFooter: Boolean, val onItemClick: (StickerHistoryData) -> Unit, val onFooterClick: () -> Unit) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        // No keys are given, so each sticker row is identified only by its position in stickers.
        scope.items(
            count = stickers.size,
            key = null,
            contentType = StickerHistoryItemContentType1Composable(stickers),
            itemContent = StickerHistoryItemContentComposable(stickers, stickers, onItemClick)
        )
        if (showFooter == true) {
            scope.item(
                key = null,
                contentType = null,
                content = StickerHistoryFooterContentComposable(onFooterClick)
            )
        }
        // This spacer row is added on every call, even when stickers is empty or the footer is
        // hidden.
        scope.item(
            null,
            null,
            StickerHistoryLambda1.footerSpacer
        )
    }
}
