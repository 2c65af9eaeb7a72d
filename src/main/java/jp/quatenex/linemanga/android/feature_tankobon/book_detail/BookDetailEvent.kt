package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import jp.quatenex.linemanga.android.data.Book

/**
 * One-shot events queued in BookDetailUiState.events by BookDetailViewModel; the screen handles the
 * first one and removes it with removeEvent.
 */
sealed class BookDetailEvent {
    data class Error(val throwable: Throwable) : BookDetailEvent()
    data object PassedFixedTerm : BookDetailEvent()
    data class OpenBookViewer(val bookShelfBookId: String) : BookDetailEvent()
    data class StartDownload(val book: Book, val shouldAddDownloadQueue: Boolean) : BookDetailEvent()
    data object ShowNotFoundDialog : BookDetailEvent()
    data object ShowNoServiceRegionDialog : BookDetailEvent()
    data class GoToProductDetail(val productId: String) : BookDetailEvent()
    data class PurchaseBook(val book: Book) : BookDetailEvent()
    data object ShowWishListFirstTip : BookDetailEvent()
}
