/*
 * Shows a product's book list in one screen whose periodic or store listing follows the view
 * model's isPeriodic flag, with paging, sorting, purchases and viewer launches. onCreate reads the
 * arguments written by newInstance and builds the view model through its factory. onViewCreated
 * wires the adapter, whose page requests and item clicks go back into the view model or open
 * screens, and observes the view model's LiveData and one-off UI events. Between onResume and
 * onPause the fragment is registered with EventBus and the book status observer, and onPause also
 * sends the single impression log. Results from purchase screens come back through
 * onActivityResult and either buy the pending periodic book or reload promotion info.
 */
package jp.quatenex.linemanga.android.ui.book.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import de.greenrobot.event.EventBus
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.OriginalPeriodicViewActivity
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.viewer.LineMangaProgressiveBookViewerActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.BookSortType
import jp.quatenex.linemanga.android.data.IntegratedProductDistributionStatus
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.databinding.IntegratedBookListBinding
import jp.quatenex.linemanga.android.download.BookStatusObserver
import jp.quatenex.linemanga.android.download.SimpleBookStatusListener
import jp.quatenex.linemanga.android.eventbus.StoreBookPurchaseSuccessEvent
import jp.quatenex.linemanga.android.fragment.BaseInTabContentAndProgressFragment
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.TabBarHidable
import jp.quatenex.linemanga.android.ui.book.list.BaseBookListAdapter.ClickType
import jp.quatenex.linemanga.android.ui.book.list.IntegratedBookListUiEvent.GoToOriginalPeriodicViewer
import jp.quatenex.linemanga.android.ui.book.list.IntegratedBookListUiEvent.GoToProgressiveBookViewer
import jp.quatenex.linemanga.android.ui.book.list.IntegratedBookListUiEvent.GoToStoreViewerAfterPurchase
import jp.quatenex.linemanga.android.ui.book.list.IntegratedBookListUiEvent.ScrollToLastReadIndex
import jp.quatenex.linemanga.android.ui.book.list.IntegratedBookListUiEvent.ShowReversedList
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.ui_core.extensions.showErrorDialog
import jp.quatenex.linemanga.android.ui_core.livedata.EventObserver
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.utils.ErrorCode
import jp.quatenex.linemanga.android.utils.PeriodicBookPurchaseManager
import jp.quatenex.linemanga.android.utils.SortOrderUtil
import jp.quatenex.linemanga.android.utils.ViewerUtil
import timber.log.Timber

class IntegratedBookListFragment : BaseInTabContentAndProgressFragment(), TabBarHidable {
    /**
     * newInstance writes these keys and onCreate reads them back, so both must agree on each key
     * and its type.
     */
    companion object {
        private const val KEY_PRODUCT_ID = "product_id"
        private const val KEY_PERIODIC_PRODUCT = "periodic_product"
        private const val KEY_INTEGRATED_PRODUCT_ID = "integrated_product_id"
        private const val KEY_DISTRIBUTION_STATUS = "distribution_status"
        /**
         * A RESULT_OK for this code makes the purchase manager buy its pending book.
         */
        private const val REQUEST_PERIODIC_PURCHASE = 20001
        /**
         * Public because GarriFenCallback starts the bulk purchase screen with this request
         * code.
         */
        const val REQUEST_BULK_PURCHASE = 50001
        /**
         * onActivityResult has no branch for this code, so viewer results are ignored here.
         */
        private const val REQUEST_CODE_VIEWER = 10001

        /**
         * onCreate reads the product with getSerializable and the ids and status with
         * getParcelable, so the values must be of types bundleOf accepts.
         */
        fun newInstance(
            productId: String,
            periodicProduct: Product?,
            integratedProductId: IntegratedProductId?,
            distributionStatus: IntegratedProductDistributionStatus
        ) = IntegratedBookListFragment().apply {
            arguments = bundleOf(
                KEY_PRODUCT_ID to productId,
                KEY_PERIODIC_PRODUCT to periodicProduct,
                KEY_INTEGRATED_PRODUCT_ID to integratedProductId,
                KEY_DISTRIBUTION_STATUS to distributionStatus
            )
        }
    }

    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var binding: IntegratedBookListBinding
    /**
     * Set in onCreate. getScreenName, menuName and the tab title read it, so they can only be used
     * after onCreate.
     */
    lateinit var viewModel: IntegratedBookListViewModel
    /**
     * Held only while the view exists. onDestroyView clears it, which turns the EventBus redraw
     * into a no-op.
     */
    var adapter: IntegratedBookListAdapter? = null
    /**
     * Every use goes through a safe call, so the purchase steps are skipped while this is null.
     */
    var periodicPurchaseManager: PeriodicBookPurchaseManager? = null

    override fun getTabTitle(): String = getScreenName()

    /**
     * Returns the same strings as menuName. Both follow the view model's current isPeriodic flag,
     * so a tab switch changes what later logs report.
     */
    fun getScreenName(): String = if (viewModel.isPeriodic) {
        "book_periodic_list"
    } else {
        "book_common_list"
    }

    val menuName: String
        get() = if (viewModel.isPeriodic) {
            "book_periodic_list"
        } else {
            "book_common_list"
        }

    /**
     * Set in onCreate; sendClickLog checks isInitialized before using it.
     */
    lateinit var integratedProductId: IntegratedProductId


    /**
     * Set once an impression is sent and never reset, so each fragment instance logs at most one
     * impression.
     */
    private var impressionLogged = false

    /**
     * While resumed, the list refreshes at once on any book status change; a paused list is not
     * reloaded here.
     */
    private val bookStatusObserver = BookStatusObserver(SimpleBookStatusListener {
        if (isResumed) {
            viewModel.refreshIfNeed()
        }
    })

    /**
     * Timing starts when the fragment is constructed; sendImpressionLog sends nothing while
     * isWithinInterval reports true.
     */
    private val accessInterval = CheckIntervalBoolean(1000L).apply { updateAccessTime() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing id falls back to a default IntegratedProductId, so this lateinit is always set
        // after onCreate.
        integratedProductId = arguments?.getParcelable<IntegratedProductId>(KEY_INTEGRATED_PRODUCT_ID) ?: IntegratedProductId()
        // A missing id becomes an empty string. onActivityResult reads the same argument and skips
        // the promotion reload when it is empty.
        val productId = arguments?.getString(KEY_PRODUCT_ID).orEmpty()
        val periodicProduct = arguments?.getSerializable(KEY_PERIODIC_PRODUCT) as? Product
        val distributionStatus = arguments?.getParcelable<IntegratedProductDistributionStatus>(KEY_DISTRIBUTION_STATUS)
        val factory = IntegratedBookViewModelFactory(productId, periodicProduct, integratedProductId, distributionStatus)
        // The view model is scoped to this fragment, so the factory's arguments only matter when
        // no view model exists yet for this owner.
        viewModel = ViewModelProvider(this, factory)[IntegratedBookListViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = IntegratedBookListBinding.inflate(inflater, container, false)
        initContentViews(binding.root as ViewGroup)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registrations in onResume, so onEvent and status-driven refreshes happen
        // only while resumed.
        EventBus.getDefault().unregister(this)
        bookStatusObserver.unregister()
        periodicPurchaseManager?.dismissCurrentDialog()
        // The impression is sent when leaving the screen, subject to the checks in
        // sendImpressionLog.
        sendImpressionLog()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from viewers and purchase screens, so page 1 is
        // requested again each time; on first display onViewCreated has already requested it too.
        viewModel.loadInitPage(viewModel.productId, 1)
        EventBus.getDefault().register(this)
        bookStatusObserver.register(activity)
        LineAnalyticsUtil.logScreen(getScreenName(), null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_PERIODIC_PURCHASE && resultCode == Activity.RESULT_OK) {
            periodicPurchaseManager?.purchasePendingBook()
        }
        // Only a successful bulk purchase reloads promotion info, for the product id from the
        // arguments rather than the one in the view model.
        if (requestCode == REQUEST_BULK_PURCHASE && resultCode == Activity.RESULT_OK) {
            val productId = arguments?.getString(KEY_PRODUCT_ID).orEmpty()
            if (productId.isNotEmpty()) {
                viewModel.loadPromotionInfo(productId)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header close button closes the current tab.
        binding.headerCloseButton.onClick { refreshTabContent() }
        // Created for each view, so the click throttle starts over when the view is recreated.
        val sortInterval = CheckIntervalBoolean()
        binding.sortButton.onClick {
            // Clicks made while the interval check reports true are dropped completely, including
            // the log and the scroll.
            if (!sortInterval.isWithinInterval()) {
                // While any page is still loading, the order is not flipped, but the click log and
                // the scroll to the top below still run.
                if (!viewModel.loadStates.containsValue(IntegratedBookListViewModel.LoadState.LOADING)) {
                    // Flips the sort type, then reverses the loaded rows in place through
                    // ShowReversedList instead of reloading them.
                    viewModel.sortType.value = when (viewModel.currentSortType()) {
                        BookSortType.UPDATE -> BookSortType.VOLUME
                        BookSortType.VOLUME -> BookSortType.UPDATE
                    }
                    viewModel.uiEvents.setEvent(ShowReversedList)
                    // Stores the new order under the integrated product id, passing true when the
                    // order is UPDATE.
                    SortOrderUtil.setSortOrder(null, viewModel.integratedProductId.id, viewModel.currentSortType() == BookSortType.UPDATE)
                    // Mirror the page numbers so the load states follow the reversed list
                    val reversedMap = ArrayMap<Int, IntegratedBookListViewModel.LoadState>().apply {
                        // Example: 45 books gives (45 - 1) / 20 + 1 = 3 pages, so page 1 maps to 3 and
                        // page 3 maps to 1.
                        val totalPage = ((viewModel.pagingState.value?.pageInfo?.bookTotalCount ?: 0) - 1) / 20 + 1
                        // With 3 pages, states kept at pages 1 and 2 move to pages 3 and 2. With
                        // no total count, (0 - 1) / 20 truncates to 0 and totalPage is 1.
                        viewModel.loadStates.forEach { (index, state) ->
                            put(totalPage - index + 1, state)
                        }
                    }
                    // Cleared and refilled in place, so the view model keeps the same map
                    // instance.
                    viewModel.loadStates.clear()
                    viewModel.loadStates.putAll(reversedMap.toMap())
                }
                sendClickLog("sort")
                // Jumps to the top of the reversed list.
                binding.listView.setSelection(0)
            }
        }

        val context = view.context

        // Page requests are dropped when the view model resolves no product id for the current
        // tab.
        val listAdapter = IntegratedBookListAdapter(
            context,
            onPageRequested = { page ->
                viewModel.resolveProductId()?.let { productId ->
                    viewModel.loadEpisodeList(productId, page)
                }
            },
            onItemClick = onItemClick@{ clickType, book, position, clickedIndex ->
                viewModel.pendingLastReadIndex = clickedIndex
                // Every click type first stores the clicked index in pendingLastReadIndex, before
                // any branch runs.
                val clickedLogData: HashMap<String, String> =
                    hashMapOf("book_id" to book.id, "position" to position.toString())
                when (clickType) {
                    // Both purchase types log the book id and position, then open the book detail
                    // screen.
                    ClickType.CAMPAIGN_BOOK_PURCHASE, ClickType.BOOK_PURCHASE -> {
                        sendClickLog(clickType.target, clickedLogData)
                        notifyBookChanged(book)
                    }
                    ClickType.BOOK_DETAIL -> {
                        sendClickLog(clickType.target, clickedLogData)
                        openBook(book)
                    }
                    ClickType.CAMPAIGN_BOOK_VIEWER, ClickType.BOOK_VIEWER -> {
                        sendClickLog(clickType.target, clickedLogData)
                        // Viewer clicks only work inside LineMangaMainActivity; in any other host
                        // they stop after the log.
                        val mainActivity = activity as? LineMangaMainActivity ?: return@onItemClick
                        val bookshelf = BookShelfManager.getInstance().findByUniqueId(book.book_unique_id)
                        // A book already on the shelf opens from there. Otherwise the view model
                        // loads it, and the GoToStoreViewerAfterPurchase handler below shelves and
                        // opens any book it receives.
                        if (bookshelf == null) {
                            viewModel.loadBookAndOpenStoreViewerIfNeeded(book)
                        } else {
                            ViewerUtil.openBookFromShelf(mainActivity, bookshelf, mainActivity.bookViewerNavigationListener)
                        }
                    }
                    ClickType.PERIODIC -> {
                        // Periodic clicks are logged without the book id and position.
                        sendClickLog(clickType.target)
                        // A rejected book only shows an information dialog and never opens.
                        if (book.isRejectedAByAppstore) {
                            CommonDialog.DialogBuilder().apply {
                                setTitle(getString(R.string.periodic_episode_reject_popup_title))
                                setMessage(getString(R.string.periodic_episode_reject_popup_message))
                                setPositiveTextAndShow(getString(R.string.lm_ok))
                            }.show(childFragmentManager)
                        } else {
                            // Books that need confirmation go through the purchase manager, whose
                            // listener opens the viewer later; all other books open directly.
                            if(book.needShowPurchaseConfirm()) {
                                periodicPurchaseManager?.purchaseBook(book)
                            }else {
                                emitViewerEvent(book.id)
                            }
                        }
                    }
                    // Logs the click and sends a separate viewer event; no screen is opened here.
                    ClickType.BOOK_SAMPLE_VIEWER -> { sendClickLog(clickType.target, clickedLogData)
                        trackBookMenu(book)
                    }
                    else -> {}
                }
            }
        )
        adapter = listAdapter
        binding.listView.adapter = listAdapter

        // All observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again for a new view.
        viewModel.loading.observe(viewLifecycleOwner, ViewModelStateObserver(this, viewModel, 0))
        viewModel.lastReadBookId.observe(viewLifecycleOwner, AdapterRefreshObserver(listAdapter, 0))
        viewModel.product.observe(viewLifecycleOwner, ProductStateObserver(this, listAdapter, 0))
        viewModel.tabsStatus.observe(viewLifecycleOwner, FragmentUiObserver(this, 0))
        viewModel.pagingState.observe(viewLifecycleOwner, ProductStateObserver(this, listAdapter, 1))
        viewModel.sortType.observe(viewLifecycleOwner, ViewModelStateObserver(this, viewModel, 1))
        viewModel.appendPagingState.observe(viewLifecycleOwner, AdapterRefreshObserver(listAdapter, 1))

        viewModel.uiEvents.observe(
            viewLifecycleOwner,
            EventObserver { event ->
                when (event) {
                    // Reverses the adapter's current rows in place to match the flipped sort, with
                    // no reload.
                    ShowReversedList -> {
                        listAdapter.books.reverse()
                        listAdapter.notifyDataSetChanged()
                    }
                    is ScrollToLastReadIndex -> {
                        // Scrolls to the last read row.
                        binding.listView.setSelection(event.index)
                    }
                    is GoToOriginalPeriodicViewer -> {
                        openPeriodicViewer(event.bookId)
                    }
                    is GoToProgressiveBookViewer -> openProgressiveViewer(
                        event.bookId,
                        event.noRelatedBooks
                    )
                    is GoToStoreViewerAfterPurchase -> {
                        val book = event.book
                        // A null book shows a network error dialog with a fixed error code and
                        // opens nothing.
                        if (book == null) {
                            val errorCode = "2101_0001"
                            showErrorDialog(
                                ErrorCode.withCode(getString(R.string.network_error), errorCode),
                                null,
                                null,
                                null
                            )
                        } else {
                            // Outside LineMangaMainActivity the book is neither shelved nor
                            // opened.
                            val mainActivity = activity as? LineMangaMainActivity ?: return@EventObserver
                            recordBookRead(book)
                            // In old bookshelf mode the book is shelved, but no viewer is opened.
                            if (PrefUtils.getInstance(requireContext()).isOldBookShelfMode()) {
                                return@EventObserver
                            }
                            // When the shelf lookup finds nothing, the flow ends without any
                            // message.
                            val bookShelf = BookShelfManager.getInstance().findByUniqueId(book.book_unique_id) ?: return@EventObserver
                            ViewerUtil.openBookFromShelf(mainActivity, bookShelf, mainActivity.bookViewerNavigationListener)
                        }
                    }
                    else -> {}
                }
            }
        )
        viewModel.promotionInfo.observe(viewLifecycleOwner, FragmentUiObserver(this, 1))

        viewModel.loadInitPage(viewModel.productId, 1)
    }

    /**
     * Does nothing until the product LiveData has a value. Private brand products go to the
     * periodic viewer and all others to the progressive viewer. Item clicks call this, and so do
     * the purchase callbacks after a purchase.
     */
    fun emitViewerEvent(bookId: String) {
        viewModel.product.value?.let {
            viewModel.uiEvents.setEvent(
                if (it.isPrivateBrand) {
                    GoToOriginalPeriodicViewer(bookId)
                } else {
                    val storeProduct = viewModel.pagingState.value?.pageInfo?.integratedProduct?.storeProductInfo
                    // True when the paging result has no store product info. It is passed on as
                    // noRelatedBooks.
                    val hasNoStoreProduct = storeProduct == null
                    GoToProgressiveBookViewer(bookId, hasNoStoreProduct)
                }
            )
        }
    }

    fun sendClickLog(
        clickTarget: String,
        logData:
        HashMap<String, String>? = null
    ) {
        // Nothing is logged before onCreate sets the id.
        if (!::integratedProductId.isInitialized) {
            return
        }
        try {
            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.put("screen", getScreenName())
            builder.put("menu", menuName)
            builder.put("click_target", clickTarget)
            builder.setProductIds(integratedProductId)
            // Extra pairs are added after the common keys.
            logData?.keys?.forEach { key ->
                builder.put(key, logData[key])
            }
            LineAnalyticsUtil.logClick(builder.params)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun sendImpressionLog() {
        // All three checks must pass: no impression logged yet, the interval has passed, and the
        // list container is visible.
        if (!impressionLogged) {
            if (!accessInterval.isWithinInterval() && binding.listContainer.isVisible) {
                try {
                    val builder = LineAnalyticsUtil.ParamBuilder()
                    builder.put("screen", getScreenName())
                    builder.put("menu", menuName)
                    builder.setProductIds(integratedProductId)
                    // The tab is periodic or store, according to the flag at the moment of
                    // logging.
                    builder.put("tab", if (viewModel.isPeriodic) "periodic" else "store")
                    LineAnalyticsUtil.logImpressionMap(builder.params)
                    // Set only after the send call returns, so a thrown failure leaves a later
                    // pause free to try again.
                    impressionLogged = true
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }

    override fun isTabBarHidden(): Boolean = true

    /**
     * Called by EventBus only between onResume and onPause. It redraws the rows after a store
     * purchase and is skipped once the adapter has been cleared along with the view.
     */
    fun onEvent(event: StoreBookPurchaseSuccessEvent) {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Closes the current tab rather than reloading it.
     */
    private fun refreshTabContent() = closeCurrentTab()

    // Store books are bought from their detail screen.
    private fun notifyBookChanged(book: Book) = openBookDetail(book)

    private fun trackBookMenu(book: Book) {
        // Sent as a viewer event carrying the menu, item type, product id and book id.
        val paramBuilder = LineAnalyticsUtil.ParamBuilder().putValue("menu", getScreenName()).putValue("item_type", "book")
        paramBuilder.put("product_id", book.productId)
        paramBuilder.putBookId(book.id)
        LineAnalyticsUtil.sendEvent("viewer", paramBuilder.params)
    }

    private fun openPeriodicViewer(bookId: String) {
        // Skipped when the fragment is detached.
        val activity = activity ?: return
        val intent = Intent(activity, OriginalPeriodicViewActivity::class.java)
            .putExtra("key_book_id", bookId)
            .putExtra("key_is_ignore_last_read_index", false)
        // Started from the host activity with the viewer request code.
        activity.startActivityForResult(intent, REQUEST_CODE_VIEWER)
    }

    private fun openProgressiveViewer(bookId: String, noRelatedBooks: Boolean) {
        val activity = activity ?: return
        val intent = LineMangaProgressiveBookViewerActivity.createIntent(activity, bookId, false, noRelatedBooks, null, null)
        activity.startActivityForResult(intent, REQUEST_CODE_VIEWER)
    }

    // The bought book goes onto the shelf, where the viewer opens it from.
    private fun recordBookRead(book: Book) {
        // Shelving is skipped when the host is not LineMangaMainActivity.
        val mainActivity = activity as? LineMangaMainActivity ?: return
        BookShelfManager.getInstance().addBookToShelf(mainActivity, book)
    }
}
