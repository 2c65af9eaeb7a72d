/*
 * Defines the events the product detail book list can emit: reporting an error, scrolling after
 * the first load or to the top, and opening a book.
 */
package jp.quatenex.linemanga.android.feature_product_detail.booklist

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem

/**
 * Sealed, so a when over these events can be exhaustive without an else branch.
 */
sealed class ProductDetailBookListUiEvent {

    data class Error(val throwable: Throwable) : ProductDetailBookListUiEvent()

    data class OnFirstLoadScroll(val lastReadIndex: Int?) : ProductDetailBookListUiEvent()

    data object OnScrollToTop : ProductDetailBookListUiEvent()

    data class OpenBookViewer(val book: BookShelfItem) : ProductDetailBookListUiEvent()
}
