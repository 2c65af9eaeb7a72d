/*
 * Renders one search result as a list row by branching on the wrapped DTO's type to
 * SearchBookItem, SearchProductItem or SearchIndiesProductItem. For books and products, a label
 * string resource is derived from two flags, is_periodic and is_light_novel. Books also get a
 * MIDDLE thumbnail unless they have no image. Each row's click lambda forwards its payload to the
 * matching callback, and types not listed render nothing.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.book_list

import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookDTOWrapper
import jp.quatenex.linemanga.android.data.IndiesProduct
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil
import jp.quatenex.linemanga.android.ui_core.R

@Composable
fun SearchBookDTOProductListItem(
    item: BookDTOWrapper,
    onBookItemClick: (Book) -> Unit,
    onProductItemClick: (Product) -> Unit,
    onIndiesProductItemClick: (IndiesProduct) -> Unit
) {
    when (item.bookDTO.type) {
        ItemType.BOOK -> {
            val book = item.bookDTO.book
            // This uses the same thumbnail rule as the grid cell: null when isNoImage() is true,
            // otherwise the MIDDLE size.
            val thumbnailUrl = if (!book.isNoImage()) {
                ThumbnailsUtil.getThumbnail(book.thumbnails, ThumbnailsUtil.ImageSizeType.MIDDLE)
            } else null

            // The label is chosen from the two flags. A periodic light novel gives serial_novel, a
            // periodic non-novel gives serial_comic_search_label, a non-periodic light novel gives
            // novel, and anything else gives comic.
            val type = if (book.is_periodic) {
                if (book.is_light_novel) R.string.serial_novel
                else R.string.serial_comic_search_label
            } else {
                if (book.is_light_novel) R.string.novel
                else R.string.comic
            }

            // Besides the URL already nulled for no-image books, the row also receives
            // book.isNoImage and the book's rounded valuation and count.
            SearchBookItem(
                thumbnailUrl,
                book.name,
                type,
                book.allAuthorNames,
                book.magazineName,
                book.roundedValuation,
                book.valuationCount,
                book.isNoImage,
                { onBookItemClick(book) }
            )
        }

        ItemType.PRODUCT -> {
            val product = item.bookDTO.product
            // This repeats the book label rule, using the product's own flags.
            val type = if (product.is_periodic) {
                if (product.is_light_novel) R.string.serial_novel
                else R.string.serial_comic_search_label
            } else {
                if (product.is_light_novel) R.string.novel
                else R.string.comic
            }

            // The product thumbnail is passed without filtering; the isNoImage flag, is_periodic,
            // genre and like count go along as separate arguments.
            SearchProductItem(
                product.thumbnail,
                product.name,
                type,
                product.allAuthorName,
                product.magazine_name,
                product.iineCount,
                product.genre_name,
                product.is_periodic,
                product.isNoImage,
                product.roundedValuation,
                product.valuationCount,
                { onProductItemClick(product) }
            )
        }

        ItemType.INDIES_PRODUCT -> {
            val indiesProduct = item.bookDTO.indiesProduct

            // Indies rows get no type label or valuation.
            SearchIndiesProductItem(
                indiesProduct.thumbnail,
                indiesProduct.name,
                indiesProduct.authorName,
                indiesProduct.iineCount,
                indiesProduct.genreName ?: String.EMPTY,
                { onIndiesProductItemClick(indiesProduct) }
            )
        }

        // Missing or other item types render nothing.
        else -> {}
    }
}
