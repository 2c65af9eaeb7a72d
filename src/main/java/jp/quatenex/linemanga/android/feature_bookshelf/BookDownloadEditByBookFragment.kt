/*
 * Hosts the per-book download editing screen as a Compose view and turns the screen's callbacks
 * into download work. The screen reports prepared items, prepared lists, cancellations, errors and
 * back presses. The fragment converts each item to a book and hands it to DownloadWorkManager,
 * which it binds to the fragment's view lifecycle. Screen-view analytics are logged on every
 * resume under the tab title.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.extensions.toBook
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorkManager

@AndroidEntryPoint
internal class BookDownloadEditByBookFragment : Hilt_BookDownloadEditByBookFragment() {

    /**
     * Injected by Hilt when the fragment attaches, before onCreateView runs, and passed unchanged
     * into the screen.
     */
    @Inject
    lateinit var localBroadcastManager: LocalBroadcastManager

    /**
     * The same string serves as the screen name for both analytics calls in onResume.
     */
    override fun getTabTitle(): String = "bookshelf_dl_book"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment's view lifecycle is destroyed rather than
        // when the view detaches from the window, so composed state outlives brief detaches but is
        // released with the view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            MangaTheme {
                BookDownloadEditByBookScreen(
                    localBroadcastManager = localBroadcastManager,
                    onError = { handleThrowable(it) },
                    onBackButtonClick = { finish() },
                    onDownloadCancel = {
                        cancelDownload(it)
                    },
                    onPrepareDownloadBookDataComplete = {
                        executeDownload(it)
                    },
                    onPrepareDownloadBookDataListComplete = {
                        executeListDownload(it)
                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this fragment is recorded as a new view by both
        // trackers.
        LineAnalyticsUtil.logScreen(getTabTitle(), direction = ScreenSource.Fragment(this))
        WebtoonAnalytics.logPageView(getTabTitle(), source = ScreenSource.Fragment(this))
    }

    private fun cancelDownload(item: BookShelfItem) {
        // The completion callback is empty, so nothing on this screen reacts to the cancellation
        // finishing.
        DownloadWorkManager.cancelAndObserveDownload(this, item.id) {}
    }

    private fun executeDownload(item: BookShelfItem) {
        // Observation is tied to viewLifecycleOwner, so it ends with the view rather than with the
        // fragment.
        DownloadWorkManager.enqueueDownload(
            context = requireContext(),
            book = item.toBook(),
            lifecycleOwner = viewLifecycleOwner
        ) {
            // The failure value is wrapped in IllegalStateException so that it goes through the
            // same error handler as the screen's own errors.
            handleThrowable(IllegalStateException(it))
        }
    }

    private fun executeListDownload(items: List<BookShelfItem>) {
        // Every item is converted to a book and the results are copied into an ArrayList, the list
        // type this call takes.
        DownloadWorkManager.enqueueDownloads(
            context = requireContext(),
            bookList = ArrayList(items.map { it.toBook() }),
            lifecycleOwner = viewLifecycleOwner
        ) {
            handleThrowable(IllegalStateException(it))
        }
    }
}
