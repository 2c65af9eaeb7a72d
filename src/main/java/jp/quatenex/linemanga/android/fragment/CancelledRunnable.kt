package jp.quatenex.linemanga.android.fragment

import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.realm.BookShelfManager

/**
 * Deletes one shelf entry once no download of it is running. In file-deletion mode only the
 * downloaded file goes and the book stays on the shelf; otherwise the book (or, on the product
 * shelves, its whole product) is removed by BookShelfDeleteTask.
 */
class CancelledRunnable(
    private val fragment: BaseBookShelfFragment,
    private val data: BookShelfData,
    private val isFileDeletionMode: Boolean
) : Runnable {
    override fun run() {
        val context = fragment.context ?: return
        if (isFileDeletionMode) {
            BookShelfManager.getInstance().handleTermExpired(data.id)
            fragment.reloadItems()
        } else {
            val isProductMode = fragment.bookShelfMode == BaseBookShelfFragment.BookShelfMode.Products ||
                fragment.bookShelfMode == BaseBookShelfFragment.BookShelfMode.IntegratedProducts
            BaseBookShelfFragment.BookShelfDeleteTask(context, fragment, data.id, 0, null, null, isProductMode).execute()
        }
    }
}
