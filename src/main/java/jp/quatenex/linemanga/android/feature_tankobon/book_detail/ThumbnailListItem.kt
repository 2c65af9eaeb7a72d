/*
 * Renders a thumbnail list whose book actions pass through reportStickerVisibility before reaching
 * the caller. The visible range of listState is read when an action fires, not during composition.
 * The flags handed to onAction therefore match the scroll position at that moment.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import jp.quatenex.linemanga.android.data.BookThumbnails
import jp.quatenex.linemanga.android.data.MissionSticker
import jp.quatenex.linemanga.android.data.Review

/**
 * index goes straight to thumbnailList. sticker and reviews may be null and are handed to
 * reportStickerVisibility as they are.
 */
internal class ThumbnailListItem(
    private val index: Int,
    private val thumbnails: List<BookThumbnails>,
    private val sticker: MissionSticker?,
    private val reviews: List<Review>?,
    private val listState: LazyListState,
    private val onAction: (bookId: String, includeReviewSticker: Boolean, includeMissionSticker: Boolean) -> Unit,
) {
    /**
     * remember is keyed on sticker, reviews, listState and onAction, so the wrapping lambda is
     * rebuilt only when one of these changes. index and thumbnails are not keys because the lambda
     * does not capture them.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        val onBookAction = remember(sticker, reviews, listState, onAction) {
            { bookId: String ->
                // Passes the first and the last visible item index (-1 when nothing is visible)
                reportStickerVisibility(
                    sticker, reviews, listState.firstVisibleItemIndex,
                    listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
                ) { includeReviewSticker: Boolean, includeMissionSticker: Boolean ->
                    onAction(bookId, includeReviewSticker, includeMissionSticker)
                }
            }
        }
        thumbnailList(index, thumbnails, onBookAction)
    }
}
