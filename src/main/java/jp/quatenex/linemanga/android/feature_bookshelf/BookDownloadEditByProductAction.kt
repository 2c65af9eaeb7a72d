/*
 * Turns one per-product download-edit event into a view-model call when invoked: a download-dialog
 * event prepares downloads for the bookshelf item, and a delete-dialog event deletes its files.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

internal class BookDownloadEditByProductAction(
    private val model: BookDownloadEditByProductViewModel,
    private val event: BookDownloadEditByProductEvent,
) : () -> Unit {
    override fun invoke() {
        when (event) {
            is BookDownloadEditByProductEvent.ShowDownloadBookDialog -> {
                model.prepareDownloadBookDataByBookshelfItem(event.item)
            }
            is BookDownloadEditByProductEvent.ShowDeleteDialog -> {
                model.deleteDownloadedFilesByBookshelfItem(event.item)
            }
            else -> {}
        }
    }
}
