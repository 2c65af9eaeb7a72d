/*
 * Builds the book detail lazy list as a function over LazyListScope, adding rows in a fixed order.
 * The order is thumbnails, title, info, tags, sticker, review header, up to two reviews or an
 * empty placeholder, footer, restricted description and a bottom spacer. Each callback is handed
 * to the row that triggers it. The reviews, sticker and list state also go to the thumbnail row.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookThumbnails
import jp.quatenex.linemanga.android.data.MissionSticker
import jp.quatenex.linemanga.android.data.Review

internal class BookDetailContentItems(
    private val reviews: List<Review>?,
    private val index: Int,
    private val thumbnails: List<BookThumbnails>,
    private val sticker: MissionSticker?,
    private val state: LazyListState,
    private val onSelected: (type: String, show: Boolean, hitLimit: Boolean) -> Unit,
    private val book: Book,
    private val bookId: String,
    private val onWishClick: () -> Unit,
    private val onItemClick: (String) -> Unit,
    private val onTagClick: (String) -> Unit,
    private val reviewCount: Int,
    private val onClick: () -> Unit,
    private val onReviewIineClick: (Long) -> Unit,
    private val onFooterClick: () -> Unit,
    private val useLargeSpacer: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // ThumbnailListItem is built anew on each invoke, and its content lambda is added directly
        // as the row.
        scope.item(content = ThumbnailListItem(index, thumbnails, sticker, reviews, state, onSelected).content)

        scope.item {
            BookTitleItem(
                book = book,
                bookId = bookId,
                onWishClick = onWishClick
            )
        }

        scope.item {
            BookInfoItem(book = book)
        }

        scope.item {
            BookTagsItem(
                book = book,
                onItemClick = onItemClick,
                onTagClick = onTagClick
            )
        }

        scope.item {
            StickerItem(sticker = sticker)
        }

        scope.item(content = ReviewHeaderItem(reviewCount, onClick).content)

        // isNullOrEmpty smart-casts reviews to non-null inside this branch, so a null list and an
        // empty list both fall through to the placeholder.
        if (!reviews.isNullOrEmpty()) {
            // At most the first two reviews are shown
            val visible = reviews.subList(0, minOf(reviews.size, 2))
            // visibleIndex counts within the slice, so with five reviews it runs 0 and 1.
            // ReviewItem also receives the whole slice, not the full list.
            scope.itemsIndexed(visible) { visibleIndex, review ->
                ReviewItem(
                    visible = visible,
                    index = visibleIndex,
                    review = review,
                    onReviewIineClick = onReviewIineClick
                )
            }
        } else {
            scope.item {
                EmptyListDetail()
            }
        }

        scope.item {
            FooterItem(onFooterClick = onFooterClick)
        }

        // This row is added after the footer whichever review branch ran.
        scope.item(content = RestrictedDescriptionItem(book).content)

        scope.item {
            SpacerItem(useLargeSpacer = useLargeSpacer)
        }
    }
}
