/*
 * Turns one per-book download-edit event into a view-model call when invoked: a download-dialog
 * event prepares that book's download data, and a delete-dialog event deletes its downloaded file.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

internal class BookDownloadEditByBookAction(
    private val model: BookDownloadEditByBookViewModel,
    private val event: BookDownloadEditByBookEvent,
) : () -> Unit {
    override fun invoke() {
        when (event) {
            is BookDownloadEditByBookEvent.ShowDownloadSingleBookDialog -> {
                model.prepareDownloadBookData(event.bookShelfItem)
            }
            is BookDownloadEditByBookEvent.ShowDeleteSingleBookDialog -> {
                // Deletion is keyed by the item's unique id alone.
                model.deleteDownloadedFile(event.bookShelfItem.bookUniqueId)
            }
            else -> {}
        }
    }
}
