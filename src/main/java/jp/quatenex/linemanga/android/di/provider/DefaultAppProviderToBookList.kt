/*
 * Gives the book list feature actions that need the main activity: opening a shelf book in the
 * viewer, and a delayed main-thread task plus a tab reset. Both do nothing unless the given
 * activity is a LineMangaMainActivity.
 */
package jp.quatenex.linemanga.android.di.provider

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.callbacks2.InitTask
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.database.extension.toBookShelfData
import jp.quatenex.linemanga.android.feature_book_list.di.AppProviderToBookList
import jp.quatenex.linemanga.android.repository.BookShelfRepository
import jp.quatenex.linemanga.android.utils.ViewerUtil
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class DefaultAppProviderToBookList(
    private val bookshelfRepository: BookShelfRepository,
) : AppProviderToBookList {
    fun openBookViewer(activity: FragmentActivity?, id: String?) {
        if (id == null) return
        if (activity is LineMangaMainActivity) {
            // The shelf lookup runs in the activity's lifecycle scope, so it is cancelled when the
            // activity is destroyed. A null item or a null conversion opens nothing.
            activity.lifecycleScope.launch {
                bookshelfRepository.getBookShelfItem(id).firstOrNull()?.toBookShelfData()
                    ?.let { bookShelfItem ->
                        ViewerUtil.openBookFromShelf(activity, bookShelfItem, activity.bookViewerNavigationListener)
                    }
            }
        }
    }

    fun postDelayedMainAction(activity: FragmentActivity?) {
        if (activity is LineMangaMainActivity) {
            // InitTask runs on the main looper 500 ms later, while resetTab runs at once.
            Handler(Looper.getMainLooper()).postDelayed(
                InitTask(7), 500
            )
            (activity as? LineMangaMainActivity)?.resetTab()
        }
    }
}
