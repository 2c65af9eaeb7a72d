/*
 * Sealed set of download-preparation outcomes: one prepared book, a prepared list, a request to
 * show the download-all dialog, or a failure.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem

sealed class AddToBookshelfListDownloadEvent {
    data class PrepareDownloadBookDataComplete(
        val bookShelfItem: BookShelfItem
    ) : AddToBookshelfListDownloadEvent()

    data class PrepareDownloadBookDataListComplete(
        val items: ArrayList<BookShelfItem>
    ) : AddToBookshelfListDownloadEvent()

    /**
     * Declared as an object because it carries no data.
     */
    object ShowDownloadAllBookDialog : AddToBookshelfListDownloadEvent()

    data class Error(val throwable: Throwable) : AddToBookshelfListDownloadEvent()
}
