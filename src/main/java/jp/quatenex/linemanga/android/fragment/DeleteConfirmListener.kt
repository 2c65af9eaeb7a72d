package jp.quatenex.linemanga.android.fragment

import android.view.View
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.download.DownloadWorkManager

/**
 * The delete button of the shelf's delete confirmation. A book still downloading or waiting is
 * cancelled first, and the deletion runs once the cancel has finished.
 */
class DeleteConfirmListener(
    private val fragment: BaseBookShelfFragment,
    private val data: BookShelfData,
    private val isFileDeletionMode: Boolean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val bookId = data.id
        if (bookId != null && fragment.isDownloading(bookId)) {
            DownloadWorkManager.cancelDownload(fragment, bookId, isFileDeletionMode, fragment.getCancelledListener(data, isFileDeletionMode))
        } else {
            CancelledRunnable(fragment, data, isFileDeletionMode).run()
        }
    }
}
