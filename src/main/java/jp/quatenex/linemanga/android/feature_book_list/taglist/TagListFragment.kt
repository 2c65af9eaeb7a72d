/*
 * Shows a tag-based book list as a Compose screen and keeps each item's status in sync with what
 * happens elsewhere in the app. The fragment-scoped TagListViewModel holds the list state. Several
 * sources feed into updateItemListStatus: the BookStatusObserver callbacks, EventBus purchase
 * events, the activity-scoped PurchaseViewModel's purchaseEvent and every onResume.
 * HiddenRecommendStoreChanged instead triggers resetBookList. The observer and the EventBus
 * registration are set up in onCreate and torn down in onDestroy, and the companion factories pass
 * the list type, name and IDs through the arguments Bundle.
 */
package jp.quatenex.linemanga.android.feature_book_list.taglist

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
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.eventbus.StoreBookPurchaseSuccessEvent
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToBookList
import jp.quatenex.linemanga.android.feature_book_list.di.AppProviderToBookList
import jp.quatenex.linemanga.android.repository.BookListTagListType
import jp.quatenex.linemanga.android.tracking.AnalyticsAdditionalInfoUtil
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.download.BookStatusListener
import jp.quatenex.linemanga.android.ui_core.download.BookStatusObserver
import jp.quatenex.linemanga.android.ui_core.eventbus.HiddenRecommendStoreChanged
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.PurchaseViewModel

@AndroidEntryPoint
class TagListFragment : Hilt_TagListFragment() {

    @Inject
    lateinit var appProvider: DefaultAppProviderToBookList

    /**
     * Exposes the injected provider as the AppProviderToBookList interface type; appProvider is
     * lateinit, so reading it before injection throws.
     */
    val appProviderToBookList: AppProviderToBookList
        get() = appProvider
    /**
     * Created in onCreate; onDestroy uses a safe call, so unregistering does nothing if it was
     * never set.
     */
    private var bookStatusObserver: BookStatusObserver? = null
    private val tagListViewModelLazy: Lazy<TagListViewModel> = viewModels()
    /**
     * Activity-scoped, so purchases made through other fragments of the same activity reach this
     * screen too.
     */
    private val purchaseViewModelLazy: Lazy<PurchaseViewModel> = activityViewModels()
    val logSender = TagListLogSender()
    /**
     * Resolved lazily on first read; the viewModels delegate throws if read before the fragment is
     * attached.
     */
    val viewModel: TagListViewModel
        get() = tagListViewModelLazy.value

    /**
     * Each callback ignores which book changed and refreshes the status of the whole list.
     */
    private val listener = object : BookStatusListener {
        override fun onDownloadStart(book: Book?) = viewModel.updateItemListStatus()
        override fun onDownloadEnded(book: Book?) = viewModel.updateItemListStatus()
        override fun onTermExpired(book: Book?) = viewModel.updateItemListStatus()
        override fun onAddedToBookshelf(book: Book?) = viewModel.updateItemListStatus()
    }

    /**
     * UNKNOWN_LIST yields no title; any other type uses the same name that onResume logs as the
     * screen name.
     */
    override fun getTabTitle(): String? {
        return if (viewModel.uiState.value.tagListType != BookListTagListType.UNKNOWN_LIST) {
            TagListLogSender.getLogTagName(viewModel.uiState.value.tagListType)
        } else {
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering the same subscriber twice throws in EventBus, hence the check.
        if (EventBus.getDefault().isRegistered(this).not()) {
            EventBus.getDefault().register(this)
        }
        // Registered against the host activity and released in onDestroy, so callbacks arrive for
        // the fragment's whole lifetime, even while paused.
        bookStatusObserver = BookStatusObserver(listener).apply {
            register(activity)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed rather than outliving it.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Both read buttons, goToBookViewer and goToStoreViewer all call openBookViewer
                // with a book id; a missing book gives a null id, which is passed on unchanged.
                MangaTheme(false) {
                    // Screen callbacks, all routed through this fragment
                    TagListScreen(
                        tagListModel = viewModel,
                        onBackButtonClick = this@TagListFragment::closeCurrentTab,
                        onClickItem = { _, _ -> },
                        onClickItemDeleteOption = { _, _ -> },
                        onClickShowAgain = { viewModel.resetBookList() },
                        onClickReadButton = { item, _ -> appProvider.openBookViewer(activity, item.book?.id) },
                        onClickPurchaseButton = { _, _ -> },
                        onClickSampleBookButton = { _, _ -> },
                        onClickThickSampleBookButton = { },
                        onClickFreeCampaignBookPurchaseButton = { },
                        onClickFreeCampaignBookReadButton = { item -> appProvider.openBookViewer(activity, item.book?.id) },
                        onClickTabBanner = { _, _, _ -> },
                        onClickEmptyActionButton = this@TagListFragment::closeCurrentTab,
                        handleThrowable = this@TagListFragment::handleThrowable,
                        onDismissPeriodHasExpiredDialog = this@TagListFragment::closeCurrentTab,
                        onDismissEventExpiredDialog = { },
                        goToBookViewer = { id -> appProvider.openBookViewer(activity, id) },
                        goToStoreViewer = { id -> appProvider.openBookViewer(activity, id) },
                        onTagBannerImpression = { },
                        onItemsImpression = { _, _, _ -> },
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors onCreate: leaves EventBus and stops the book status callbacks.
        EventBus.getDefault().unregister(this)
        bookStatusObserver?.unregister()
    }

    /**
     * EventBus delivers to onEvent methods by parameter type; this event rebuilds the list instead
     * of only refreshing item statuses.
     */
    fun onEvent(event: HiddenRecommendStoreChanged?) = viewModel.resetBookList()

    override fun onResume() {
        super.onResume()

        // Statuses may have changed while the screen was not visible, so they are refreshed each
        // time it returns.
        viewModel.updateItemListStatus()

        val tagListType = viewModel.uiState.value.tagListType
        val screenSource = ScreenSource.Fragment(this)

        val tagId = viewModel.tagId

        // With UNKNOWN_LIST these defaults stay, and an empty screen name is logged with no
        // parameters.
        var logTagName = ""
        val parameter = HashMap<String, String>()

        if (tagListType != BookListTagListType.UNKNOWN_LIST) {
            logTagName = TagListLogSender.getLogTagName(tagListType)

            // Only BOOK_LIST sends tag_id; a null tagId is sent as an empty string. For example, a
            // null tagId gives {"tag_id": ""}.
            if (tagListType == BookListTagListType.BOOK_LIST) {
                parameter["tag_id"] = tagId ?: ""
            }
        }

        LineAnalyticsUtil.logScreen(logTagName, parameter, screenSource)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        purchaseViewModelLazy.value.purchaseEvent.observe(viewLifecycleOwner) {
            viewModel.updateItemListStatus()
        }
    }

    /**
     * Any purchase refreshes the status of the whole list.
     */
    fun onEvent(event: StoreBookPurchaseSuccessEvent?) {
        viewModel.updateItemListStatus()
    }

    companion object {
        @JvmStatic
        fun newBookList(productId: String?): TagListFragment {
            return TagListFragment().apply {
                arguments = Bundle().apply {
                    putString("ID", productId)
                    putString("NAME", "")
                    putString(
                        "TAG_LIST_TYPE",
                        BookListTagListType.BOOK_LIST.name
                    )
                }
            }
        }

        @JvmStatic
        fun newBookHistoryList(name: String?): TagListFragment {
            // The referrer is recorded when the fragment is created, not when it is shown, using
            // the same log name as screen logging.
            AnalyticsAdditionalInfoUtil.trackSchemeReferrer(
                TagListLogSender.getLogTagName(
                    BookListTagListType.BOOK_HISTORY_LIST
                )
            )

            return TagListFragment().apply {
                arguments = Bundle().apply {
                    putString(
                        "TAG_LIST_TYPE",
                        BookListTagListType.BOOK_HISTORY_LIST.name
                    )
                    putString("NAME", name)
                    putString("PRODUCT_ID", "")
                }
            }
        }

        @JvmStatic
        fun newRecommendList(name: String?): TagListFragment {
            AnalyticsAdditionalInfoUtil.trackSchemeReferrer(
                TagListLogSender.getLogTagName(
                    BookListTagListType.RECOMMEND_LIST
                )
            )

            return TagListFragment().apply {
                arguments = Bundle().apply {
                    putString("NAME", name)
                    putString(
                        "TAG_LIST_TYPE",
                        BookListTagListType.RECOMMEND_LIST.name
                    )
                }
            }
        }

        /**
         * The product ID goes under "PRODUCT_ID" with an empty NAME, unlike newBookList, which
         * uses "ID".
         */
        @JvmStatic
        fun newRecommendByProductIdList(productId: String?): TagListFragment {
            AnalyticsAdditionalInfoUtil.trackSchemeReferrer(
                TagListLogSender.getLogTagName(BookListTagListType.BOOK_RECOMMEND_BY_PRODUCT_ID_LIST)
            )

            return TagListFragment().apply {
                arguments = Bundle().apply {
                    putString(
                        "TAG_LIST_TYPE",
                        BookListTagListType.BOOK_RECOMMEND_BY_PRODUCT_ID_LIST.name
                    )
                    putString("NAME", "")
                    putString("PRODUCT_ID", productId)
                }
            }
        }
    }
}
