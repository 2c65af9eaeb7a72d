/*
 * Builds the row lambdas that a lazy list calls for the sticker list and the sticker history list.
 * Each function captures its arguments and returns a LazyItemScope lambda for a header, an indexed
 * item or a footer. The item lambdas read their list at the index the list passes, so that index
 * must lie within the list.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.data.MissionSticker2
import jp.quatenex.linemanga.android.data.StickerHistoryData
import jp.quatenex.linemanga.android.ui_core.compose.component.RetryFooter
import jp.quatenex.linemanga.android.ui_core.compose.component.invokeAndShowProgress

// The rows of StickerListContentLambda and StickerHistoryListContentLambda.

fun StickerListHeaderContentComposable(isTablet: Boolean): @Composable LazyItemScope.() -> Unit = {
    StickerListHeader(isTablet)
}

/**
 * The last-row flag is true only at index stickers.size - 1, so with four stickers only index 3
 * gets it.
 */
fun StickerListItemContentComposable(
    stickers: List<MissionSticker2>,
    isTablet: Boolean,
    onTapItem: (productId: String) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    StickerItem(sticker = stickers[index], isTablet = isTablet, onTapItem = onTapItem, isLast = index == stickers.size - 1)
}

fun StickerListFooterContentComposable(onLoadMore: () -> Unit): @Composable LazyItemScope.() -> Unit = {
    invokeAndShowProgress(onLoadMore)
}

// Rows carry no content type.
fun StickerHistoryItemContentType1Composable(stickers: List<StickerHistoryData>): (Int) -> Any? = { null }

/**
 * The row reads stickers, but the last-row flag is judged against list: when list holds five
 * entries, only index 4 is flagged.
 */
fun StickerHistoryItemContentComposable(
    stickers: List<StickerHistoryData>,
    list: List<StickerHistoryData>,
    onTapLineButton: (StickerHistoryData) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    StickerItem(stickers[index], index == list.size - 1, onTapLineButton)
}

fun StickerHistoryFooterContentComposable(onFooterClick: () -> Unit): @Composable LazyItemScope.() -> Unit = {
    RetryFooter(onFooterClick)
}
