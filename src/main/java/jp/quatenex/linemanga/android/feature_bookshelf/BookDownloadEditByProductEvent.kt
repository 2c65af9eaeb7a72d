/*
 * Sealed set of one-off events, each carrying the books or name it acts on; a when over the type
 * can cover every subtype without an else branch.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem

sealed class BookDownloadEditByProductEvent {
    data class PrepareDownloadBookDataListComplete(val items: List<BookShelfItem>) :
        BookDownloadEditByProductEvent()

    data class ShowDownloadBookDialog(val item: BookShelfItem) : BookDownloadEditByProductEvent()
    /**
     * Carries only the book name, not the item.
     */
    data class ShowDownloadBookTermExpiredDialog(val bookName: String) : BookDownloadEditByProductEvent()
    data class ShowCancelDownloadDialog(val items: List<BookShelfItem>) :
        BookDownloadEditByProductEvent()

    data class ShowDeleteDialog(val item: BookShelfItem) : BookDownloadEditByProductEvent()

    data class Error(val throwable: Throwable) : BookDownloadEditByProductEvent()
}
