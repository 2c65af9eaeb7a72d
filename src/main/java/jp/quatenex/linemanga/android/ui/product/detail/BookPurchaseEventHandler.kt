/*
 * Handles a book purchase event on the product detail screen. A finished purchase asks the view
 * model to refresh if needed. A post-purchase result reloads the product only when the bought book
 * is the free book of a volume in the loaded episode list.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.data.BookPurchaseEvent
import jp.quatenex.linemanga.android.data.BookPurchaseResult

internal suspend fun handleBookPurchaseEvent(event: BookPurchaseEvent, fragment: ProductDetailFragment) {
    when (event) {
        is BookPurchaseEvent.PurchaseResult -> {
            when (val result = event.result) {
                is BookPurchaseResult.PurchaseSuccess -> {
                    // The view model decides whether a refresh is needed, using the purchased
                    // book's id.
                    fragment.productDetailViewModel.refreshAfterPurchaseIfNeeded(result.book.id)
                }
                is BookPurchaseResult.PurchasePostSuccess -> {
                    val bookId = result.book.id
                    val state = fragment.productDetailViewModel.uiStateFlow.value
                    val integratedProductDetailUiState = state.episodeList
                    val integratedBookList = integratedProductDetailUiState?.integratedBookList
                    // With no episode list or book list loaded there is nothing to match, so the
                    // handler returns without reloading.
                    val bookList = integratedBookList?.bookList ?: return

                    // Refresh only when the purchased book is the free book of a listed volume.
                    for (book in bookList) {
                        val freeBook = book.freeBook
                        val id = freeBook?.id ?: continue
                        if (id == bookId) {
                            fragment.productDetailViewModel.reloadProduct()
                            // The first match reloads once and stops; books without a free book
                            // are skipped.
                            return
                        }
                    }
                }
                else -> Unit
            }
        }
        else -> Unit
    }
}
