/*
 * Loads a book's detail from the integrated product repository and, from the first value that
 * arrives, queues an event to open the book viewer after purchase.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update

internal class ProductDetailViewModelLoadPeriodicViewer(
    private val viewModel: ProductDetailViewModel,
    private val bookId: String
) {
    suspend operator fun invoke() {
        // catch reports an upstream failure as an Error event and completes the flow without a
        // value, so firstOrNull gives null and the method returns early.
        val book = viewModel.integratedProductRepository.getBookDetail(bookId)
            .catch { e ->
                ProductDetailViewModelLoadPeriodicErrorHandler(viewModel).invoke(e)
            }
            .firstOrNull()
            ?.book
            // Without a book there is nothing to open, so no viewer event is added.
            ?: return
        viewModel.uiStateFlow.update { current ->
            current.copy(events = current.events + ProductDetailUiEvent.GoToBookViewerAfterPurchase(book))
        }
    }
}
