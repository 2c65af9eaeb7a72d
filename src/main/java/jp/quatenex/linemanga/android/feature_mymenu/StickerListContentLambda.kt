package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyListScope
import jp.quatenex.linemanga.android.data.MissionSticker2

// LazyColumn content of the sticker list.
class StickerListContentLambda(
    val stickers: List<MissionSticker2>,
    val isTablet: Boolean,
    val showFooter: Boolean,
    val onItemClick: (productId: String) -> Unit,
    val onFooterClick: () -> Unit
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        // The header row is always emitted; isTablet is only passed to its content.
        scope.item(
            key = null,
            contentType = null,
            content = StickerListHeaderContentComposable(isTablet)
        )
        // Sticker rows start after the header row, and each receives its index within stickers (0
        // to size-1) plus isTablet.
        scope.items(
            count = stickers.size,
            key = null,
            itemContent = StickerListItemContentComposable(stickers, isTablet, onItemClick)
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
