/*
 * Draws one row of a product's book list inside a lazy list, choosing the periodic-episode layout
 * or the store-episode layout from the product info. Each row is looked up by index in a list
 * whose slots may still be null. A null slot draws a skeleton placeholder in the matching layout
 * and is reported through the missing-item callback. Loaded rows wrap the episode item in a
 * horizontally padded box and pass it click handlers that tag each event with the product id and
 * row index.
 */
package jp.quatenex.linemanga.android.feature_product_detail.booklist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.product_detail.ProductDetailBookInfo
import jp.quatenex.linemanga.android.data.product_detail.PurchasedBook
import jp.quatenex.linemanga.android.feature_product_detail.PeriodicEpisodeItem
import jp.quatenex.linemanga.android.feature_product_detail.storeEpisodeItem

/**
 * The padding value sets the box's horizontal inset and is also passed on to the episode item. The
 * same instance serves every index in the list.
 */
class ProductDetailBookItem(
    private val books: List<PurchasedBook?>,
    private val info: ProductDetailBookInfo,
    private val padding: Dp,
    private val onItemMissing: (Int) -> Unit,
    private val isLastRead: Boolean,
    private val isSampleAvailable: Boolean,
    private val onPeriodicClick: (Any?) -> Unit,
    private val productId: IntegratedProductId,
    private val onPrimaryClick: (Any?) -> Unit,
    private val onSecondaryClick: (Any?) -> Unit,
    private val onThirdClick: (Any?) -> Unit,
    private val onFourthClick: (Any?) -> Unit,
    private val onFifthClick: (Any?) -> Unit,
    private val onSixthClick: (Any?) -> Unit,
    private val onSeventhClick: (Any?) -> Unit,
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must be within books.size, or the lookup throws. A null entry means that
        // slot's book has not arrived yet.
        val purchasedBook = books[index]
        // The periodic flag picks the layout. The null check inside each branch then picks the
        // skeleton of the same shape.
        if (info.productInfo.isPeriodic) {
            if (purchasedBook == null) {
                BookListPeriodicRowSkeleton()
            } else {
                Box(Modifier.padding(horizontal = padding), contentAlignment = Alignment.TopStart) {
                    val book = purchasedBook.book
                    val lastReadBookId = info.lastReadBookId

                    // remember keeps the same wrapper across recompositions until the callback,
                    // product id or index changes. For row 3, a click value v reaches the callback
                    // as Triple(productId, 3, v).
                    val onClick = remember(onPeriodicClick, productId, index) {
                        { value: Any? -> onPeriodicClick(Triple(productId, index, value)) }
                    }

                    PeriodicEpisodeItem(index, book, isLastRead, lastReadBookId, isSampleAvailable, padding, onClick)
                }
            }
        } else {
            if (purchasedBook == null) {
                BookListStoreRowSkeleton()
            } else {
                Box(Modifier.padding(horizontal = padding), contentAlignment = Alignment.TopStart) {
                    val book = purchasedBook.book
                    val lastReadBookId = info.lastReadBookId
                    val isPurchased = purchasedBook.isPurchased

                    // Each of the seven store handlers follows this pattern and forwards to its
                    // own constructor callback with the same Triple tag.
                    val primaryHandler = remember(onPrimaryClick, productId, index) {
                        { value: Any? -> onPrimaryClick(Triple(productId, index, value)) }
                    }

                    val secondaryHandler = remember(onSecondaryClick, productId, index) {
                        { value: Any? -> onSecondaryClick(Triple(productId, index, value)) }
                    }

                    val thirdHandler = remember(onThirdClick, productId, index) {
                        { value: Any? -> onThirdClick(Triple(productId, index, value)) }
                    }

                    val fourthHandler = remember(onFourthClick, productId, index) {
                        { value: Any? -> onFourthClick(Triple(productId, index, value)) }
                    }

                    val fifthHandler = remember(onFifthClick, productId, index) {
                        { value: Any? -> onFifthClick(Triple(productId, index, value)) }
                    }

                    val sixthHandler = remember(onSixthClick, productId, index) {
                        { value: Any? -> onSixthClick(Triple(productId, index, value)) }
                    }

                    val seventhHandler = remember(onSeventhClick, productId, index) {
                        { value: Any? -> onSeventhClick(Triple(productId, index, value)) }
                    }

                    val isDownloading = purchasedBook.isDownloading
                    // Store rows receive lastReadBookId but not isLastRead, which only the
                    // periodic layout uses.
                    storeEpisodeItem(index, book, padding, lastReadBookId, isSampleAvailable, isPurchased, primaryHandler, secondaryHandler, thirdHandler, fourthHandler, fifthHandler, sixthHandler, seventhHandler, isDownloading)
                }
            }
        }

        // Report the index of a slot whose book is not available yet.
        if (purchasedBook == null) {
            // This call runs during composition, after the skeleton is drawn. It fires on every
            // composition of a null slot, not just once per slot.
            onItemMissing(index)
        }
    }
}
