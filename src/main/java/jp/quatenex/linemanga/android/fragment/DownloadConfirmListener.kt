package jp.quatenex.linemanga.android.fragment

import android.view.View
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData

/**
 * The yes button of the download edit screen's download confirmation: every listed book that may
 * start (not disabled, not already downloading) is queued for download, and the list is redrawn.
 */
class DownloadConfirmListener(
    private val fragment: PurchasedBookDownloadEditFragment,
    private val list: List<BookShelfData>,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.confirmShowing = false
        if (!fragment.isAdded) return
        val books = list.filter { fragment.prepareDownload(it) }.map { BookShelfData.toBook(it) }
        fragment.startDownloadList(books)
        fragment.reloadItems()
    }
}
