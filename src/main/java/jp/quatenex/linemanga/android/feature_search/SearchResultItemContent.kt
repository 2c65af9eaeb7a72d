/*
 * Renders one search result row in a lazy list, choosing what to show by the item's type. The
 * class is built with the full item list, the last page of items, a hasMore flag, the query and a
 * click callback. SearchResultItem reads the item at index and works out the thumbnail, genre,
 * type label and feedback for books, products and indies products. It hands these to
 * searchResultProductsListItem, and a click reports the item and its index back through
 * onItemClick.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil

class SearchResultItemContent(
    private val items: List<BookDTO>,
    private val lastItems: List<BookDTO>,
    private val hasMore: Boolean,
    private val onItemClick: (BookDTO, Int) -> Unit,
    private val query: String,
) {
    @Composable
    fun LazyItemScope.SearchResultItem(index: Int) {
        // The index must lie within items, or the lookup throws.
        val item = items[index]
        // The divider is hidden only for the row at lastItems' last index when hasMore is false.
        // For example, if lastItems holds 5 items, lastIndex is 4, so row 4 gets no divider when
        // there are no more pages. If lastItems is empty, lastIndex is -1, so every row shows a
        // divider.
        val showDivider =
            lastItems.lastIndex.takeIf { !(index == it && !hasMore) } != null
        when (item.type) {
            ItemType.BOOK -> {
                val book = item.book
                // Items flagged as having no image get no thumbnail URL. Otherwise the middle-size
                // thumbnail is used, falling back to the single thumbnail field when none is
                // found.
                val thumbnailUrl = if (book.isNoImage) {
                    null
                } else {
                    ThumbnailsUtil.getThumbnail(book.thumbnails, ThumbnailsUtil.ImageSizeType.MIDDLE)
                        ?: book.thumbnail
                }
                // The genre is shown only for periodic books.
                val genre = if (book.is_periodic) {
                    book.genreName
                } else null
                // Two flags pick one of four labels: periodic with light novel gives serial_novel,
                // periodic alone gives serial_comic_search_label, light novel alone gives novel,
                // and neither gives comic.
                val labelRes = if (book.is_periodic) {
                    if (book.is_light_novel) {
                        R.string.serial_novel
                    } else {
                        R.string.serial_comic_search_label
                    }
                } else {
                    if (book.is_light_novel) {
                        R.string.novel
                    } else {
                        R.string.comic
                    }
                }
                searchResultProductsListItem(
                    thumbnailUrl = thumbnailUrl,
                    title = book.name,
                    typeLabelRes = labelRes,
                    authorName = book.allAuthorNames,
                    feedback = SearchResultUserFeedbackModel.ItemRating(
                        book.roundedValuation,
                        book.valuationCount
                    ),
                    genreName = genre,
                    showDivider = showDivider,
                    onClick = {
                        onItemClick(item, index)
                    },
                    query = query,
                )
            }
            // Products are drawn like books, but they are marked with isProductItem and read their
            // own field names.
            ItemType.PRODUCT -> {
                val product = item.product
                val thumbnailUrl = if (product.isNoImage) {
                    null
                } else {
                    ThumbnailsUtil.getThumbnail(product.thumbnails, ThumbnailsUtil.ImageSizeType.MIDDLE)
                        ?: product.thumbnail
                }
                val genre = if (product.is_periodic) {
                    product.genre_name
                } else null
                // Periodic products show a like count; other products show the rounded rating and
                // the number of ratings.
                val feedback = if (product.is_periodic) {
                    SearchResultUserFeedbackModel.IineContent(product.iineCount)
                } else {
                    SearchResultUserFeedbackModel.ItemRating(
                        product.roundedValuation,
                        product.valuationCount
                    )
                }
                val labelRes = if (product.is_periodic) {
                    if (product.is_light_novel) {
                        R.string.serial_novel
                    } else {
                        R.string.serial_comic_search_label
                    }
                } else {
                    if (product.is_light_novel) {
                        R.string.novel
                    } else {
                        R.string.comic
                    }
                }
                searchResultProductsListItem(
                    thumbnailUrl = thumbnailUrl,
                    title = product.name,
                    typeLabelRes = labelRes,
                    authorName = product.allAuthorName,
                    feedback = feedback,
                    isProductItem = true,
                    genreName = genre,
                    showDivider = showDivider,
                    onClick = {
                        onItemClick(item, index)
                    },
                    query = query,
                )

            }
            // Indies products use their thumbnail as given, always carry the indies label and a
            // like count, and pass no genre.
            ItemType.INDIES_PRODUCT -> {
                val indies = item.indiesProduct
                searchResultProductsListItem(
                    thumbnailUrl = indies.thumbnail,
                    title = indies.name,
                    typeLabelRes = R.string.indies,
                    authorName = indies.authorName,
                    feedback = SearchResultUserFeedbackModel.IineContent(indies.iineCount),
                    isProductItem = true,
                    showDivider = showDivider,
                    onClick = {
                        onItemClick(item, index)
                    },
                    query = query,
                )
            }
            else -> Unit
        }
    }
}
