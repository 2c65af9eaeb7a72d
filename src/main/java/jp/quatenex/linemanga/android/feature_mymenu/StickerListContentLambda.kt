package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// LazyColumn content of the sticker list.
class StickerListContentLambda(
    val stickers: List<*>,
    val showHeader: Boolean,
    val showFooter: Boolean,
    val onItemClick: (Any?) -> Unit,
    val onFooterClick: () -> Unit
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        // The header row is always emitted; showHeader is passed to its content rather than
        // deciding whether the row exists.
        scope.item(
            key = null,
            contentType = null,
            content = composableLambdaInstance(
                -1592152848,
                true,
                StickerListHeaderContentComposable(showHeader)
            ) as (@Composable LazyItemScope.() -> Unit)
        )
        // Sticker rows start after the header row, and each receives its index within stickers (0
        // to size-1) plus showHeader.
        scope.items(
            count = stickers.size,
            key = null,
            itemContent = composableLambdaInstance(
                1592651469,
                true,
                StickerListItemContentComposable(stickers, showHeader, onItemClick)
            ) as (@Composable LazyItemScope.(Int) -> Unit)
        )
        if (showFooter == true) {
            scope.item(
                key = null,
                contentType = null,
                content = composableLambdaInstance(
                    1767698015,
                    true,
                    StickerListFooterContentComposable(onFooterClick)
                ) as (@Composable LazyItemScope.() -> Unit)
            )
        }
        // The spacer is always the final row, after the footer when shown.
        scope.item(
            null,
            null,
            `ComposableSingletons$StickerListScreenKt`.footerSpacerLambda
        )
    }
}
