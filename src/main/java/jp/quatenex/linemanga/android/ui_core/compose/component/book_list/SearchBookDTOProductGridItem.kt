/*
 * Renders one search result as a grid cell by branching on the wrapped DTO's type and reading only
 * the payload that type names (book, product or indies product). Each branch passes that payload's
 * name, genre and thumbnail URL to GridThumbnailSet and attaches a debounced click that hands the
 * same payload to its matching callback. Any other type draws nothing.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.book_list

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookDTOWrapper
import jp.quatenex.linemanga.android.data.IndiesProduct
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridThumbnailSet
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick

@Composable
fun SearchBookDTOProductGridItem(
    item: BookDTOWrapper,
    onBookItemClick: (Book) -> Unit,
    onProductItemClick: (Product) -> Unit,
    onIndiesProductItemClick: (IndiesProduct) -> Unit
) {
    // Only the field matching the type is read, so a mismatched DTO never has its other payloads
    // touched.
    when (item.bookDTO.type) {
        ItemType.BOOK -> {
            val book = item.bookDTO.book
            // Books get a MIDDLE-size URL chosen from their thumbnails by ThumbnailsUtil, or null
            // when isNoImage() is true.
            val thumbnailUrl = if (!book.isNoImage()) {
                ThumbnailsUtil.getThumbnail(book.thumbnails, ThumbnailsUtil.ImageSizeType.MIDDLE)
            } else null

            // Only the name, genre and thumbnail arguments vary between branches; the other
            // positional arguments are the same null and false values in all three.
            GridThumbnailSet(
                Modifier.debouncingOnClick({ onBookItemClick(book) }, true),
                book.name,
                null,
                book.genreName,
                null,
                false,
                false,
                thumbnailUrl,
                null
            )
        }

        ItemType.PRODUCT -> {
            val product = item.bookDTO.product
            // Products carry a single thumbnail URL, used directly unless isNoImage is set.
            val thumbnailUrl = if (!product.isNoImage) {
                product.thumbnail
            } else null

            GridThumbnailSet(
                Modifier.debouncingOnClick({ onProductItemClick(product) }, true),
                product.name,
                null,
                product.genre_name,
                null,
                false,
                false,
                thumbnailUrl,
                null
            )
        }

        ItemType.INDIES_PRODUCT -> {
            val indiesProduct = item.bookDTO.indiesProduct

            // Indies products have no no-image check here, so their thumbnail is passed through
            // unchanged.
            GridThumbnailSet(
                Modifier.debouncingOnClick({ onIndiesProductItemClick(indiesProduct) }, true),
                indiesProduct.name,
                null,
                indiesProduct.genreName,
                null,
                false,
                false,
                indiesProduct.thumbnail,
                null
            )
        }

        // Missing or other item types render nothing.
        else -> {}
    }
}
