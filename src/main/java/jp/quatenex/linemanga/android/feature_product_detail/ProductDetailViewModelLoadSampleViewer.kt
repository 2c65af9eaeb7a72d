/*
 * Fetches the book detail through the view model and queues a GoToSampleViewer event for its book,
 * or queues nothing if the detail or its book is null.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.update

internal class ProductDetailViewModelLoadSampleViewer(
    private val viewModel: ProductDetailViewModel,
    private val bookId: String
) {
    suspend operator fun invoke() {
        val book = viewModel.getBookDetail(bookId)?.book ?: return
        viewModel.uiStateFlow.update { current ->
            current.copy(events = current.events + ProductDetailUiEvent.GoToSampleViewer(book))
        }
    }
}
