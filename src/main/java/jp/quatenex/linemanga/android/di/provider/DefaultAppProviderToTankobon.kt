/*
 * Lets the tankobon feature open a product that is on the bookshelf. openBookViewer looks the
 * product up in the injected BookShelfRepository inside the main activity's lifecycleScope. It
 * converts the stored item to bookshelf data and hands it to ViewerUtil with the activity's
 * navigation listener.
 */
package jp.quatenex.linemanga.android.di.provider

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.database.extension.toBookShelfData
import jp.quatenex.linemanga.android.feature_tankobon.di.AppProviderToTankobon
import jp.quatenex.linemanga.android.repository.BookShelfRepository
import jp.quatenex.linemanga.android.utils.ViewerUtil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class DefaultAppProviderToTankobon(
    private val bookshelfRepository: BookShelfRepository
) : AppProviderToTankobon {

    fun openBookViewer(activity: FragmentActivity?, productId: String?) {
        productId ?: return
        // Returns before launching when productId is null or the activity is null or not a
        // LineMangaMainActivity.
        val mainActivity = activity as? LineMangaMainActivity ?: return
        mainActivity.lifecycleScope.launch {
            // first() takes a single emission and then stops collecting. The coroutine is
            // cancelled if the activity's lifecycle ends first.
            val bookShelfItem = bookshelfRepository.getBookShelfItem(productId).first()
            // A product missing from the shelf, or a null conversion, ends the coroutine without
            // opening anything.
            val bookShelfData = bookShelfItem?.toBookShelfData() ?: return@launch
            ViewerUtil.openBookFromShelf(mainActivity, bookShelfData, mainActivity.bookViewerNavigationListener)
        }
    }
}
