/*
 * Models the closed set of events for adding products to the bookshelf by download: show the sort
 * dialog, deliver a prepared item list, or report a failure.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem

sealed class AddToBookshelfByProductDownloadEvent {
    object ShowOrderSortDialog : AddToBookshelfByProductDownloadEvent()
    data class PrepareDownloadBookDataListComplete(val items: List<BookShelfItem>) :
        AddToBookshelfByProductDownloadEvent()

    data class Error(val throwable: Throwable) : AddToBookshelfByProductDownloadEvent()
}
