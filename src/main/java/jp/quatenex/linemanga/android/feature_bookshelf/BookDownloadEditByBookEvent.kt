/*
 * Defines a closed set of events for download editing on a book in the bookshelf. The events cover
 * which confirmation dialog to show, when download data is ready for one item or a list of items,
 * and failures. Because the class is sealed, a consumer can match these events exhaustively.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem

sealed class BookDownloadEditByBookEvent {

    data object ShowDownloadAllBookDialog : BookDownloadEditByBookEvent()

    data class ShowDeleteSingleBookDialog(
        val bookShelfItem: BookShelfItem
    ) : BookDownloadEditByBookEvent()

    data class ShowDownloadSingleBookDialog(
        val bookShelfItem: BookShelfItem
    ) : BookDownloadEditByBookEvent()

    data class ShowCancelDownloadDialog(
        val bookShelfItem: BookShelfItem
    ) : BookDownloadEditByBookEvent()

    data class PrepareDownloadBookDataComplete(
        val bookShelfItem: BookShelfItem
    ) : BookDownloadEditByBookEvent()

    /**
     * The list version carries every prepared item in a single event, rather than one event per
     * item.
     */
    data class PrepareDownloadBookDataListComplete(
        val items: java.util.ArrayList<BookShelfItem>
    ) : BookDownloadEditByBookEvent()

    /**
     * Only the book name is carried, which is enough to show in the expiry dialog.
     */
    data class ShowDownloadBookTermExpiredDialog(
        val bookName: String
    ) : BookDownloadEditByBookEvent()

    data class Error(
        val throwable: Throwable
    ) : BookDownloadEditByBookEvent()
}
