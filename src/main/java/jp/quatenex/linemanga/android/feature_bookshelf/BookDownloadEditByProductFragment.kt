/*
 * A Compose-backed fragment shows download entries grouped by product and connects the screen's
 * callbacks to download actions: cancelling items, queueing items for download, and opening a
 * per-book edit screen for a row. The view model owns the list, and the fragment asks it to
 * refetch on every resume and on most download broadcasts. While the fragment is started, a
 * receiver registered on the injected local broadcast manager turns download events into either a
 * progress update for one row or a full reload. Registration happens in onStart and removal in
 * onStop, so broadcasts sent while stopped are missed; the fetch in the following onResume brings
 * the list up to date.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.extensions.toBook
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorkManager

@AndroidEntryPoint
class BookDownloadEditByProductFragment : Hilt_BookDownloadEditByProductFragment() {

    private val viewModel by viewModels<BookDownloadEditByProductViewModel>()

    @Inject
    lateinit var localBroadcastManager: LocalBroadcastManager

    /**
     * Kept so onStop can unregister the same instance that onStart registered; onStart creates a
     * new receiver each time.
     */
    private var downloadReceiver: BroadcastReceiver? = null

    override fun getTabTitle(): String {
        return "bookshelf_dl_product"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, rather
            // than when the ComposeView is detached from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    BookDownloadEditByProductScreen(
                        viewModel,
                        this@BookDownloadEditByProductFragment::handleThrowable,
                        this@BookDownloadEditByProductFragment::finish,
                        this@BookDownloadEditByProductFragment::cancelDownload,
                        this@BookDownloadEditByProductFragment::onRowClick,
                        this@BookDownloadEditByProductFragment::executeListDownload
                    )
                }
            }
        }
    }

    private fun cancelDownload(items: List<BookShelfItem>) {
        for (item in items) {
            // Each item is cancelled by its own id, and the completion callback does nothing.
            DownloadWorkManager.cancelAndObserveDownload(this, item.id) { }
        }
    }

    private fun onRowClick(item: BookShelfItem) {
        // Rows without an integrated id do nothing when clicked; otherwise the id is passed under
        // "KEY_INTEGRATED_ID" to the per-book screen.
        item.integratedId?.let { integratedId ->
            val fragment = BookDownloadEditByBookFragment()
            fragment.arguments = Bundle().apply {
                putInt("KEY_INTEGRATED_ID", integratedId)
            }
            pushFragment(fragment)
        }
    }

    private fun executeListDownload(productList: List<BookShelfItem>) {
        val bookList = productList.map { it.toBook() }
        // Each item is converted with toBook and copied into an ArrayList; the empty
        // onErrorMessage drops error messages, and observation is tied to the view lifecycle, not
        // the fragment's.
        DownloadWorkManager.enqueueDownloads(
            context = requireContext(),
            bookList = ArrayList(bookList),
            lifecycleOwner = viewLifecycleOwner,
            onErrorMessage = { },
        )
    }

    override fun onResume() {
        super.onResume()
        LineAnalyticsUtil.logScreen("bookshelf_dl_product", direction = ScreenSource.Fragment(this))
        WebtoonAnalytics.logPageView("bookshelf_dl_product", source = ScreenSource.Fragment(this))
        // Refetches on every resume, which also covers returning from the per-book screen and
        // events missed while stopped.
        viewModel.fetchBookDownloadEditByProduct()
    }

    override fun onStart() {
        super.onStart()
        val intentFilter = IntentFilter().apply {
            addAction("jp.quatenex.linemanga.DOWNLOAD_PROGRESS")
            addAction("jp.quatenex.linemanga.DOWNLOAD_SUCCESS")
            addAction("jp.quatenex.linemanga.DOWNLOAD_START")
            addAction("jp.quatenex.linemanga.DOWNLOAD_FAIL")
            addAction("jp.quatenex.linemanga.DOWNLOAD_CANCEL")
            addAction("jp.quatenex.linemanga.DOWNLOAD_TERM_EXPIRED")
            addAction("jp.quatenex.linemanga.DOWNLOAD_DOT_BOOK")
        }
        downloadReceiver = DownloadServiceStatusReceiver()
        localBroadcastManager.registerReceiver(downloadReceiver!!, intentFilter)
    }

    override fun onStop() {
        super.onStop()
        // The check covers an onStop that runs before any onStart; the field is not cleared
        // afterwards.
        if (downloadReceiver != null) {
            localBroadcastManager.unregisterReceiver(downloadReceiver!!)
        }
    }

    // Progress updates only touch the row; every other download event reloads the list.
    inner class DownloadServiceStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts that arrive after the fragment is detached are ignored.
            if (activity == null || !isAdded) {
                return
            }

            when (intent.action) {
                "jp.quatenex.linemanga.DOWNLOAD_PROGRESS" -> {
                    // A progress event without a Book extra is ignored, and a missing PROGRESS
                    // extra counts as 0; the return skips the list reload.
                    intent.getSerializableExtra("BOOK")?.let {
                        val book: Book = it as Book
                        viewModel.updateProgress(
                            book.book_unique_id,
                            intent.getIntExtra("PROGRESS", 0),
                        )
                    }
                    return
                }

                "jp.quatenex.linemanga.DOWNLOAD_TERM_EXPIRED" -> {
                    // Without a Book extra the receiver returns with no reload; with one, the
                    // dialog is shown and control falls through to the reload below.
                    val book = intent.getSerializableExtra("BOOK") as? Book ?: return
                    viewModel.showDownloadTermExpiredDialog(book.name)
                }
            }

            // Every action except progress ends here, so start, success, fail, cancel and the
            // other events reload the whole list.
            viewModel.fetchBookDownloadEditByProduct()
        }
    }

    companion object {
        fun newInstance(): BookDownloadEditByProductFragment {
            return BookDownloadEditByProductFragment()
        }
    }
}
