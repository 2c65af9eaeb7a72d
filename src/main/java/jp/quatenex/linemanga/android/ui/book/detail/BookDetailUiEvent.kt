package jp.quatenex.linemanga.android.ui.book.detail

/**
 * One-off actions the book detail screen reacts to; only GoToProductDetail carries data, a
 * nullable product id.
 */
internal sealed class BookDetailUiEvent {
    class GoToProductDetail(val productId: String?) : BookDetailUiEvent()
    object ShowNoServiceRegionDialog : BookDetailUiEvent()
    object ShowNoDistributionDialog : BookDetailUiEvent()
    object ShowNoDistributionView : BookDetailUiEvent()
}
