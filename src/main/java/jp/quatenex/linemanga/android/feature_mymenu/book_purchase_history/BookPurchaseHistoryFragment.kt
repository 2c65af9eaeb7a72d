/*
 * Shows a purchase history, either for periodic purchases or for store books, as a Compose screen
 * hosted in a fragment. The boolean set by newInstance picks the screen type, the name logged on
 * resume and the tab the empty-state button opens. A book status listener, registered in onCreate,
 * asks the view model to reload or drop items when books are shelved, finish downloading or
 * expire. A back press first leaves search mode through the view model's mutable state before
 * normal back handling runs.
 */
package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history

import app.actions.PurchaseHistoryActions
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.download.BookStatusListener
import jp.quatenex.linemanga.android.ui_core.download.BookStatusObserver
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import kotlinx.coroutines.flow.update

@AndroidEntryPoint
class BookPurchaseHistoryFragment : Hilt_BookPurchaseHistoryFragment() {

    private val viewModel: BookPurchaseHistoryViewModel by viewModels()
    /**
     * Read from the arguments on every access; a bundle without KEY_IS_PERIODIC gives the store
     * history, while a fragment with no arguments at all makes requireArguments throw.
     */
    internal val isPeriodic: Boolean
        get() = requireArguments().getBoolean(KEY_IS_PERIODIC, false)

    override fun getTabTitle(): String = screenNameFor(isPeriodic)

    // Leaves search mode first instead of navigating back.
    override fun onBackPressed(): Boolean {
        if (viewModel.uiState.value.searchMode) {
            viewModel.mutableUiState.update {
                it.copy(
                    searchMode = false
                )
            }
            // Returning true without calling super means this press only changes the search flag.
            return true
        }
        return super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is registered with the activity, not this fragment's view, so the
        // listener's callbacks check isResumed before touching the list.
        BookStatusObserver(bookStatusListener).register(requireActivity())
        checkIntervalBoolean = CheckIntervalBoolean()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle is destroyed, so the Compose
        // content follows the fragment's view rather than the fragment itself.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        setContent {
            MangaTheme(false) {
                Surface {
                    // The three PurchaseHistoryActions calls differ only in their second argument:
                    // 0 for a row click, 1 to open a book and 2 to download one.
                    BookPurchaseHistoryScreen(
                        screenType = if (isPeriodic) ScreenType.PERIODIC else ScreenType.BOOK,
                        onError = { throwable -> throwable?.let { handleThrowable(it) } },
                        onItemClick = { PurchaseHistoryActions(this@BookPurchaseHistoryFragment, 0).invoke(it) },
                        onBackButtonClick = this@BookPurchaseHistoryFragment::finish,
                        onEmptyButtonClick = this@BookPurchaseHistoryFragment::onEmptyButtonClick,
                        // A null item opens nothing.
                        onOpenBook = { item ->
                            item?.let { PurchaseHistoryActions(this@BookPurchaseHistoryFragment, 1).invoke(it) }
                        },
                        onDownloadBook = { PurchaseHistoryActions(this@BookPurchaseHistoryFragment, 2).invoke(it) },
                    )
                }
            }
        }
    }

    /**
     * Periodic history sends the user to the HOME tab and store history to the STORE tab.
     */
    private fun onEmptyButtonClick() {
        if (isPeriodic) {
            selectTab(TabType.HOME)
        } else {
            selectTab(TabType.STORE)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen logs another view with both trackers
        // under the same tabTitle.
        LineAnalyticsUtil.logScreen(tabTitle, direction = ScreenSource.Fragment(this))
        WebtoonAnalytics.logPageView(tabTitle, source = ScreenSource.Fragment(this))
    }

    /**
     * Each callback takes a nullable book; only onTermExpired reads the book and returns early on
     * null.
     */
    private val bookStatusListener = object : BookStatusListener {
        override fun onAddedToBookshelf(book: Book?) {
            if (isResumed) {
                viewModel.requestListUpdate()
            }
        }

        override fun onTermExpired(book: Book?) {
            if (book == null) return
            viewModel.removeItem(book.id)
            if (isResumed) {
                viewModel.removeItem(book.id)
                // The expired book's name reaches the UI state only while the screen is resumed.
                viewModel.mutableUiState.update {
                    it.copy(
                        expireBookName = book.bookName
                    )
                }
            }
        }

        override fun onDownloadStart(book: Book?) {
        }

        override fun onDownloadEnded(book: Book?) {
            if (isResumed) {
                viewModel.requestListUpdate()
            }
        }
    }
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    internal lateinit var checkIntervalBoolean: CheckIntervalBoolean

    companion object {
        private const val KEY_IS_PERIODIC = "is_periodic"

        private fun screenNameFor(isPeriodic: Boolean): String = if (isPeriodic) {
            "periodic_purchase_history"
        } else {
            "store_purchase_history"
        }

        /**
         * Stores the flag in the arguments bundle, which isPeriodic reads back later.
         */
        @JvmStatic
        fun newInstance(isPeriodic: Boolean) =
            BookPurchaseHistoryFragment().apply {
                arguments = bundleOf(
                    KEY_IS_PERIODIC to isPeriodic,
                )
            }

        /**
         * Gives other code the same name this fragment logs, without creating an instance.
         */
        @JvmStatic
        fun screenName(isPeriodic: Boolean) = screenNameFor(isPeriodic)
    }
}
