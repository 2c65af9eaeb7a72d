package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal class ProductDetailViewModelLoadPeriodicViewer(
    private val viewModel: ProductDetailViewModel,
    private val bookId: String
) {
    suspend operator fun invoke() {
        // Errors from the detail flow are added as an Error event by the periodic error handler.
        val book = viewModel.integratedProductRepository.getBookDetailFlow(bookId)
            .catch { e ->
                ProductDetailViewModelLoadPeriodicErrorHandler(viewModel).invoke(e)
            }
            .first()
            ?.book
        // The viewer event is added even when book is null.
        viewModel.uiStateFlow.update { current ->
            current.copy(events = current.events + ProductDetailUiEvent.GoToBookViewerAfterPurchase(book))
        }
    }
}
