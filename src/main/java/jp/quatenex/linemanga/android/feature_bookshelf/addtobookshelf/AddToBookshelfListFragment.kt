/*
 * Hosts a Compose add-to-bookshelf screen inside a Fragment and turns its callbacks into
 * navigation. Errors go to handleThrowable, back closes the screen, and product taps go to one of
 * two router routes. Viewer taps switch the main activity to its bookshelf tab and open the viewer
 * a moment later. On each resume, the screen closes itself when the old bookshelf mode preference
 * is on, and otherwise logs a page view. Hilt sets prefUtils and screenRouter before they are
 * used.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.database.extension.toBookShelfData
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import timber.log.Timber

@AndroidEntryPoint
class AddToBookshelfListFragment :
    Hilt_AddToBookshelfListFragment() {
    @Inject
    lateinit var prefUtils: PrefUtils

    @Inject
    lateinit var screenRouter: DefaultScreenRouter

    companion object {
        /**
         * seriesId may be null and is still stored under its key, so whatever reads it back must
         * handle a missing value.
         */
        fun newInstance(productId: String, seriesId: String?): AddToBookshelfListFragment {
            return AddToBookshelfListFragment().apply {
                arguments = Bundle().apply {
                    putString("product_id", productId)
                    putString("series_id", seriesId)
                }
            }
        }
    }

    /**
     * Same string as the screen name logged in onResume.
     */
    override fun getTabTitle(): String = "bookshelf_add_book"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view tree lifecycle is destroyed, so it
            // does not outlive the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    AddToBookshelfListScreen(
                        onError = { handleThrowable(it) },
                        onBackButtonClick = { finish() },
                        onProductDetailClick = { item ->
                            val bookShelfItem = item.item
                            if (bookShelfItem.isPeriodic) {
                                // Periodic items use the plain product-detail route and all others
                                // use the id-based route, both with the same product id.
                                screenRouter.openProductDetail(activity, bookShelfItem.productId)
                            } else {
                                screenRouter.openProductDetailFromId(
                                    activity,
                                    bookShelfItem.productId
                                )
                            }
                        },
                        openViewerClick = { bookItem ->
                            // Fails fast when the router has not been injected yet.
                            screenRouter
                            val activity = activity as LineMangaMainActivity?
                            if (activity != null) {
                                // The list item becomes BookShelfData and then a Book, which is
                                // what openViewer takes.
                                val bookCategory = bookItem.item.toBookShelfData()
                                val book = BookShelfData.toBook(bookCategory)
                                // Closes any shared dialog before the tab changes.
                                activity.dismissCommonDialog()
                                activity.tabDelegator.selectTab(TabType.BOOKSHELF, true)
                                // The viewer opens 300 ms after the bookshelf tab is selected,
                                // through the activity's handler. With no activity attached, none
                                // of these steps run.
                                activity.handler.postDelayed(
                                    { activity.openViewer(book, true) },
                                    300L
                                )
                            }
                        },
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume, so turning the old mode on closes this screen the next time it
        // is shown.
        if (prefUtils.isOldBookShelfMode()) {
            finish()
        } else {
            // Analytics failures are logged through Timber instead of being thrown out of
            // onResume.
            try {
                LineAnalyticsUtil.logScreen("bookshelf_add_book", direction = ScreenSource.Fragment(fragment = this))
                WebtoonAnalytics.logPageView("bookshelf_add_book", source = ScreenSource.Fragment(fragment = this))
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}
