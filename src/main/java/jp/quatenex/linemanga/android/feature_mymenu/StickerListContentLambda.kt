package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyListScope
import jp.quatenex.linemanga.android.data.MissionSticker2

// LazyColumn content of the sticker list.
class StickerListContentLambda(
    val stickers: List<MissionSticker2>,
    val showHeader: Boolean,
    val showFooter: Boolean,
    val onItemClick: (productId: String) -> Unit,
    val onFooterClick: () -> Unit
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        // The header row is always emitted; showHeader is passed to its content rather than
        // deciding whether the row exists.
        scope.item(
            key = null,
            contentType = null,
            content = StickerListHeaderContentComposable(showHeader)
        )
        // Sticker rows start after the header row, and each receives its index within stickers (0
        // to size-1) plus showHeader.
        scope.items(
            count = stickers.size,
            key = null,
            itemContent = StickerListItemContentComposable(stickers, showHeader, onItemClick)
        )
        if (showFooter == true) {
            scope.item(
                key = null,
                contentType = null,
                content = StickerListFooterContentComposable(onFooterClick)
            )
        }
        // The spacer is always the final row, after the footer when shown.
        scope.item(
            null,
            null,
            StickerListLambda1.footerSpacer
        )
    }
}
