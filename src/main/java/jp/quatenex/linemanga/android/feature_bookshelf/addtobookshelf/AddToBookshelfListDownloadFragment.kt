/*
 * Hosts the add-to-bookshelf download screen as a Compose view and turns its callbacks into
 * navigation, viewer opening and download work. The screen reports item taps and prepared
 * downloads. The fragment routes product pages through the injected router, switches the main
 * activity to the bookshelf tab before opening a book, and enqueues single or list downloads bound
 * to the view lifecycle. Each resume logs analytics only while old bookshelf mode is on, and
 * otherwise closes the screen.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.extensions.toBook
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.database.extension.toBookShelfData
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.showMessage
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorkManager
import timber.log.Timber

@AndroidEntryPoint
class AddToBookshelfListDownloadFragment : Hilt_AddToBookshelfListDownloadFragment() {

    @Inject lateinit var localBroadcastManager: LocalBroadcastManager

    @Inject lateinit var prefUtils: PrefUtils

    @Inject
    lateinit var screenRouter: DefaultScreenRouter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed together with the fragment's view, not at fragment
            // detach, so a recreated view gets a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(darkTheme = false) {
                    AddToBookshelfListDownloadScreen(
                        onError = this@AddToBookshelfListDownloadFragment::handleThrowable,
                        onBackButtonClick = this@AddToBookshelfListDownloadFragment::finish,
                        onProductDetailClick = { openProductDetail(it.item) },
                        openViewerClick = { openViewer(it.item) },
                        onPrepareDownloadBookDataComplete = ::executeDownload,
                        onPrepareDownloadBookDataListComplete = ::executeListDownload,
                        localBroadcastManager = localBroadcastManager,
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // In the newer bookshelf mode this screen is closed on every resume, so no analytics are
        // logged for it.
        if (prefUtils.isOldBookShelfMode) {
            try {
                LineAnalyticsUtil.logScreen(getTabTitle(), direction = ScreenSource.Fragment(this))
                WebtoonAnalytics.logPageView(getTabTitle(), source = ScreenSource.Fragment(this))
            } catch (e: Exception) {
                Timber.e(e)
            }
        } else {
            finish()
        }
    }

    private fun openProductDetail(item: BookShelfItem) {
        // Both branches pass the same productId. Only the router method differs, chosen by whether
        // the item is periodic.
        if (item.isPeriodic) {
            screenRouter.openProductDetail(activity, item.productId)
        } else {
            screenRouter.openProductDetailFromId(activity, item.productId)
        }
    }

    private fun openViewer(item: BookShelfItem) {
        // Reading the router makes a missing injection fail here
        screenRouter
        // The result is null once the fragment is detached, and then nothing happens. A host
        // activity of another type makes the cast throw.
        val mainActivity = activity as LineMangaMainActivity?
        if (mainActivity != null) {
            val book = BookShelfData.toBook(item.toBookShelfData())
            // The tab is prepared before it is selected. The book opens only after the bookshelf
            // tab is selected.
            mainActivity.prepareTabChange()
            mainActivity.tabDelegator.selectTab(TabType.BOOKSHELF, true)
            // Open the book once the bookshelf tab has been shown
            mainActivity.handler.postDelayed({ mainActivity.openBook(book, true) }, 300L)
        }
    }

    private fun executeDownload(item: BookShelfItem) {
        // requireContext and viewLifecycleOwner throw if called before the view exists or after
        // detach. Error messages reported through the callback are shown as a message.
        DownloadWorkManager.enqueueDownload(
            context = requireContext(),
            book = item.toBook(),
            lifecycleOwner = viewLifecycleOwner,
            onErrorMessage = { message -> requireActivity().showMessage(message, null, null, null) }
        )
    }

    private fun executeListDownload(productList: List<BookShelfItem>) {
        // The items are mapped in order into a new ArrayList of books. An empty list is still
        // handed to enqueueDownloads.
        DownloadWorkManager.enqueueDownloads(
            context = requireContext(),
            bookList = ArrayList(productList.map { it.toBook() }),
            lifecycleOwner = viewLifecycleOwner,
            onErrorMessage = { message -> requireActivity().showMessage(message, null, null, null) }
        )
    }

    /**
     * Both analytics calls in onResume use this fixed title.
     */
    override fun getTabTitle(): String {
        return "bookshelf_add_book"
    }

    companion object {
        /**
         * Builds the fragment with its ids stored under "product_id" and "series_id". A null
         * seriesId is stored as a null string value.
         */
        fun newInstance(productId: String, seriesId: String?): AddToBookshelfListDownloadFragment
            = AddToBookshelfListDownloadFragment().apply {
                arguments = Bundle().apply {
                    putString("product_id", productId)
                    putString("series_id", seriesId)
                }
            }
    }
}
