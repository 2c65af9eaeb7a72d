/*
 * When invoked, posts a GoToStoreBookDetail event carrying the stored book id to the view model's
 * uiEvents.
 */
package jp.quatenex.linemanga.android.ui.product.detail

internal class OpenStoreBookDetailIfNeeded(
    private val viewModel: IntegratedProductDetailViewModel,
    private val bookId: String
) {
    operator fun invoke() {
        viewModel.uiEvents.postEvent(IntegratedProductDetailUiEvent.GoToStoreBookDetail(bookId))
    }
}
