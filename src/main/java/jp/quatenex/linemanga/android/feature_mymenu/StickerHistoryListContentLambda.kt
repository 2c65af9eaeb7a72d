package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// LazyColumn content of the sticker history list.
class StickerHistoryListContentLambda(val stickers: List<*>, val showFooter: Boolean, val onItemClick: (Any?) -> Unit, val onFooterClick: () -> Unit) : Function1<LazyListScope, Unit> {

    /**
     * Emits one row per sticker, then the optional footer, then a spacer that always comes last.
     */
    override fun invoke(scope: LazyListScope) {
        // Without keys, rows are tracked by position; an empty list yields no sticker rows.
        scope.items(
            count = stickers.size,
            key = null,
            contentType = StickerHistoryItemContentType1Composable(stickers),
            itemContent = composableLambdaInstance(
                -1091073711,
                true,
                StickerHistoryItemContentComposable(stickers, stickers, onItemClick)
            ) as (@Composable LazyItemScope.(Int) -> Unit)
        )
        if (showFooter == true) {
            scope.item(
                key = null,
                contentType = null,
                content = composableLambdaInstance(
                    2004573101,
                    true,
                    StickerHistoryFooterContentComposable(onFooterClick)
                ) as (@Composable LazyItemScope.() -> Unit)
            )
        }
        // Added even when the list is empty and no footer shows.
        scope.item(
            null,
            null,
            `ComposableSingletons$StickerHistoryScreenKt`.footerSpacerLambda
        )
    }
}
