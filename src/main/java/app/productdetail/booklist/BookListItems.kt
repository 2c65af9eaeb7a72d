package app.productdetail.booklist

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.unit.Dp
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.product_detail.ProductDetailBookInfo
import jp.quatenex.linemanga.android.data.product_detail.PurchasedBook
import jp.quatenex.linemanga.android.feature_product_detail.booklist.ProductDetailBookItem
import jp.quatenex.linemanga.android.feature_product_detail.booklist.ProductDetailBookListSpacer

/**
 * Adds the book list to a LazyListScope when invoked, so it can be passed wherever a LazyListScope
 * receiver block is expected.
 */
class BookListItems(
    val purchasedBooks: List<PurchasedBook?>,
    val productDetailBookInfo: ProductDetailBookInfo,
    val horizontalPadding: Dp,
    val onLoadMore: (Int) -> Unit,
    val isCompleted: Boolean,
    val isTablet: Boolean,
    val onPeriodicPurchaseBookItemClick: (Book) -> Unit,
    val integratedProductId: IntegratedProductId,
    val onStorePurchaseBookItemClick: (Book) -> Unit,
    val onAddBookshelf: (Book) -> Unit,
    val onPurchaseClick: (Book) -> Unit,
    val onAddFreeBook: (Book) -> Unit,
    val onFreeCampaignPurchaseClick: (Book) -> Unit,
    val onThickSampleViewingClick: (Book) -> Unit,
    val onSampleViewingClick: (Book) -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * Adds one row per book plus one trailing spacer, so an empty books list still ends with the
     * spacer. With no key, rows are keyed by their position.
     */
    override fun invoke(scope: LazyListScope) {
        val row = ProductDetailBookItem(
            purchasedBooks,
            productDetailBookInfo,
            horizontalPadding,
            onLoadMore,
            isCompleted,
            isTablet,
            bookHandler(onPeriodicPurchaseBookItemClick),
            integratedProductId,
            bookHandler(onStorePurchaseBookItemClick),
            bookHandler(onAddBookshelf),
            bookHandler(onPurchaseClick),
            bookHandler(onAddFreeBook),
            bookHandler(onFreeCampaignPurchaseClick),
            bookHandler(onThickSampleViewingClick),
            bookHandler(onSampleViewingClick),
        )
        scope.items(count = purchasedBooks.size) { index -> row(this, index) }
        // Added after the rows, so the spacer is always the last item.
        scope.item { ProductDetailBookListSpacer() }
    }

    // Rows report a click as Triple(productId, index, value); the handlers here take the book.
    private fun bookHandler(handler: (Book) -> Unit): (Any?) -> Unit = { value ->
        ((value as? Triple<*, *, *>)?.third as? Book)?.let(handler)
    }
}
