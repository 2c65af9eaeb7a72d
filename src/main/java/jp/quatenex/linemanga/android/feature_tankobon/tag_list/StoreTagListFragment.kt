/*
 * Hosts a Compose store tag list inside a fragment and feeds it download, purchase and analytics
 * signals. The fragment-scoped StoreTagListViewModel holds the list state and a book id.
 * BookStatusObserver callbacks, EventBus purchase events and onResume all write that id through
 * setBookId: it is set when a download starts or a purchase succeeds, and cleared in the other
 * cases. The observer and the EventBus registration last from onCreate to onDestroy. The Compose
 * content and the purchase LiveData observers follow the shorter view lifecycle.
 */
package jp.quatenex.linemanga.android.feature_tankobon.tag_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import app.compose.lambdas.StoreTagListActionFunction
import java.util.HashMap
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.eventbus.StoreBookPurchaseSuccessEvent
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToTankobon
import jp.quatenex.linemanga.android.repository.StoreTagListType
import jp.quatenex.linemanga.android.tracking.AnalyticsAdditionalInfoUtil
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.download.BookStatusListener
import jp.quatenex.linemanga.android.ui_core.download.BookStatusObserver
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.PurchaseViewModel

@AndroidEntryPoint
class StoreTagListFragment : Hilt_StoreTagListFragment() {

    internal val tagListViewModel by viewModels<StoreTagListViewModel>()
    /**
     * Scoped to the host activity, so this fragment sees the same PurchaseViewModel instance as
     * anything else obtaining it from that activity.
     */
    private val purchaseViewModel by activityViewModels<PurchaseViewModel>()
    internal val logSender = StoreTagListLogSender()

    @Inject
    lateinit var appProvider: DefaultAppProviderToTankobon
    private var bookStatusObserver: BookStatusObserver? = null
    /**
     * Reuses the analytics log name of the current list type as the tab title. UNKNOWN_LIST yields
     * null.
     */
    override fun getTabTitle(): String? =
        if (tagListViewModel.state.value.tagListType != StoreTagListType.UNKNOWN_LIST) {
            StoreTagListLogSender.tagListLogName(tagListViewModel.state.value.tagListType)
        } else {
            null
        }

    companion object {
        @JvmStatic
        fun newInstance(name: String?): StoreTagListFragment {
            // The referrer is tracked with the READING_BOOK_NEW_LIST log name before the fragment
            // exists. The arguments always carry that list type, whatever name is passed. A null
            // name is stored as-is under NAME.
            AnalyticsAdditionalInfoUtil.trackSchemeReferrer(StoreTagListLogSender.tagListLogName(StoreTagListType.READING_BOOK_NEW_LIST))
            val fragment = StoreTagListFragment()
            val bundle = Bundle()
            bundle.putString("NAME", name)
            bundle.putString("TAG_LIST_TYPE", "READING_BOOK_NEW_LIST")
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Only onDownloadStart sets an id, and it passes null when the book is null. Download end,
     * term expiry and adding to the bookshelf all clear the id.
     */
    private val listener = object : BookStatusListener {
        override fun onDownloadStart(book: Book?) {
            tagListViewModel.setBookId(book?.id)
        }

        override fun onDownloadEnded(book: Book?) {
            tagListViewModel.setBookId(null)
        }

        override fun onTermExpired(book: Book?) {
            tagListViewModel.setBookId(null)
        }

        override fun onAddedToBookshelf(book: Book?) {
            tagListViewModel.setBookId(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here instead of in onCreateView keeps notifications reaching the view model
        // while the view is torn down but the fragment is alive.
        bookStatusObserver = BookStatusObserver(listener)
        bookStatusObserver?.register(activity)
        // Needed for EventBus to deliver events to onEvent. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext()).apply {

            // Disposes the composition when the fragment's view lifecycle is destroyed, not merely
            // when the view detaches from a window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    // The book callbacks route either to openBookDetailById or to readBook on the
                    // view model. Two three-argument callbacks and one no-argument callback do
                    // nothing. Two callbacks open the viewer through appProvider.
                    StoreTagListScreen(
                        tagListViewModel,
                        ::closeCurrentTab,
                        { bookId, _ -> openBookDetailById(bookId) },
                        { bookId, _ -> tagListViewModel.readBook(bookId) },
                        { bookId, _ -> openBookDetailById(bookId) },
                        { bookId, _ -> tagListViewModel.readBook(bookId) },
                        { bookId -> tagListViewModel.readBook(bookId) },
                        { bookId -> openBookDetailById(bookId) },
                        { bookId -> tagListViewModel.readBook(bookId) },
                        { _, _, _ -> },
                        ::closeCurrentTab,
                        ::handleThrowable,
                        {},
                        { bookId -> appProvider.openBookViewer(activity, bookId) },
                        { bookId -> appProvider.openBookViewer(activity, bookId) },
                        { tagId -> StoreTagListActionFunction(this@StoreTagListFragment, 2)(tagId) },
                        { _, _, _ -> },
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        bookStatusObserver?.unregister()
        EventBus.getDefault()
            .unregister(this)
    }

    /**
     * EventBus 2 calls this by the onEvent naming convention for each posted
     * StoreBookPurchaseSuccessEvent. A null event or bookId sets a null id.
     */
    fun onEvent(event: StoreBookPurchaseSuccessEvent?) {
        tagListViewModel.setBookId(event?.bookId)
    }

    override
    fun onResume() {
        super.onResume()
        // Clearing on every resume drops any id left over while the screen was not in the
        // foreground.
        tagListViewModel.setBookId(null)
        val tagListType = tagListViewModel.state.value.tagListType
        val source = ScreenSource.Fragment(this)
        val tagId = tagListViewModel.tagId
        // Screen view log; the tag id is only sent for book lists
        val params = HashMap<String, String>()
        val screenName: String
        // For example, BOOK_LIST logs under its log name with tag_id set. Any other known type
        // logs an empty params map. UNKNOWN_LIST logs an empty screen name.
        if (tagListType != StoreTagListType.UNKNOWN_LIST) {
            screenName = StoreTagListLogSender.tagListLogName(tagListType)
            if (tagListType == StoreTagListType.BOOK_LIST) {
                params["tag_id"] = tagId
            }
        } else {
            screenName = ""
        }
        LineAnalyticsUtil.logScreen(screenName, params, source)
        // The same params map is forwarded to the Webtoon page-view log through the builder
        // lambda.
        WebtoonAnalytics.logPageView(screenName, source) { params.forEach { (key, value) -> putParam(value, key) } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying the observers to viewLifecycleOwner removes them when the view is destroyed. A
        // recreated view registers fresh observers, which LiveData immediately hands its latest
        // value.
        purchaseViewModel.purchaseEvent.observe(viewLifecycleOwner) { event ->
            tagListViewModel.onPurchaseEvent(
                event
            )
        }
        // A completed purchase reloads the list from its first page.
        purchaseViewModel.purchaseStatus.observe(viewLifecycleOwner) { event ->
            StoreTagListActionFunction(this, 0)(event)
        }
    }
}
