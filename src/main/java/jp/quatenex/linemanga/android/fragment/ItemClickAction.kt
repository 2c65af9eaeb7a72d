/*
 * Handles a tap on a row of the download list. It returns without acting while the fragment's
 * refresh check is within its interval, when the row is not a BookShelfData, or while a
 * confirmation is showing. A tap on the row's download button works on that book through the
 * fragment. A tap elsewhere on the row, in Products mode, opens the same fragment for that
 * product.
 */
package jp.quatenex.linemanga.android.fragment

import android.view.View
import android.widget.AdapterView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData

/**
 * 本棚一覧のアイテムを押したときの処理
 */
internal class ItemClickAction(
        private val fragment: PurchasedBookDownloadEditFragment,
        private val parent: AdapterView<*>,
        private val view: View,
        private val position: Int
): () -> Unit {
    override fun invoke() {
        if (fragment.refreshCheck!!.isWithinInterval) return

        val data = parent.getItemAtPosition(position) as? BookShelfData ?: return
        // Ignores the tap while a confirmation is already open.
        if (fragment.confirmShowing) return

        if (view.id == R.id.book_download_btn) {
            // The book passed on to dialogs and downloads is a detached copy rather than the live
            // Realm object.
            val book = fragment.realm!!.copyFromRealm(data) as BookShelfData
            if (BaseBookShelfFragment.BookShelfMode.Products == fragment.bookShelfMode) {
                val query = fragment.bookShelfIndexData!!.bookShelfDataList.where()
                query.equalTo("productId", book.productId)
                fragment.downloadResults(query.findAll())
            } else {
                // In book mode, a downloaded book asks to be deleted and a download-mode book not
                // yet downloaded toggles its download. Any other book asks to confirm a download
                // of only the entry with its id.
                if (book.isDownloadMode) {
                    if (book.isDownloaded) {
                        fragment.showDeleteConfirm(book)
                    } else {
                        fragment.toggleDownload(book, true)
                    }
                } else {
                    val query = fragment.bookShelfIndexData!!.bookShelfDataList.where()
                    query.equalTo("id", book.id)
                    fragment.showDownloadConfirm(query.findAll(), false, false)
                }
            }
        } else {
            if (BaseBookShelfFragment.BookShelfMode.Products == fragment.bookShelfMode) {
                // A nonzero integratedId opens the new fragment in Books mode, as traced in
                // onCreate.
                fragment.pushFragment(PurchasedBookDownloadEditFragment.create(data.integratedId))
            }
        }
    }
}
