/*
 * Shows the bookshelf's subscription list and lets the user sort, filter, page through, edit and
 * delete its entries. Page lists from SubscriptionsViewModel flow into
 * BookshelfRecyclerViewAdapter. The adapter's listener sends user actions back as view model
 * calls, saved preferences, navigation to product detail screens and log events. The needsRefresh
 * flag is shared by the EventBus handler, deletion handling and the page-list observer, and that
 * observer consumes it to scroll back to the top. The binding exists only from onViewCreated to
 * onDestroyView, and the EventBus registration spans onCreate to onDestroy.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.subscriptions

import jp.quatenex.linemanga.android.ui_core.binding.setClickListener
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.greenrobot.event.EventBus
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaBaseTabActivity
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.PeriodicProductType
import jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.api.bookshelf.Ordering
import jp.quatenex.linemanga.android.data.api.bookshelf.ProductType
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.databinding.FragmentSubscriptionsBinding
import jp.quatenex.linemanga.android.eventbus.SubscriptionEvent
import jp.quatenex.linemanga.android.api.response.bookshelf.BookWithCampaign
import jp.quatenex.linemanga.android.api.response.bookshelf.BookshelfRecommendItem
import jp.quatenex.linemanga.android.fragment.BaseInTabFragment
import jp.quatenex.linemanga.android.fragment.BookShelfFragment
import jp.quatenex.linemanga.android.fragment.IndiesProductDetailFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.bookshelf.BookshelfItemDividerDecoration
import jp.quatenex.linemanga.android.ui.bookshelf.BookshelfLogSender
import jp.quatenex.linemanga.android.ui.bookshelf.BookshelfRecyclerViewAdapter
import jp.quatenex.linemanga.android.ui.bookshelf.BookshelfVerticalItemDecoration
import jp.quatenex.linemanga.android.ui.bookshelf.ZeroPassBarClickListener
import jp.quatenex.linemanga.android.ui.bookshelf.data.BookshelfListItem
import jp.quatenex.linemanga.android.ui.product.detail.IntegratedProductDetailFragment
import jp.quatenex.linemanga.android.ui_core.extensions.invoke
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace
import jp.quatenex.linemanga.android.ui_core.widget.paging.OnPagingListener

/**
 * Implements OnShouldScrollToTop so the main activity can ask this list to scroll; scrollToTop at
 * the end animates back to position 0.
 */
class SubscriptionsFragment : BaseInTabFragment(R.layout.fragment_subscriptions),
    LineMangaMainActivity.OnShouldScrollToTop {
    /**
     * Held only while the view exists: it is set in onViewCreated and cleared in onDestroyView, so
     * the fragment keeps no destroyed view.
     */
    private var binding: FragmentSubscriptionsBinding? = null
    private val viewModel by viewModels<SubscriptionsViewModel>()
    private var screenTrace: ScreenTrace? = null
    /**
     * Set when subscriptions change elsewhere or after a deletion. The next page-list submission
     * scrolls to the top and clears it.
     */
    private var needsRefresh = false
    /**
     * Fixes the screen and menu names carried by the bookshelf log events sent from here; the
     * adapter receives the same sender.
     */
    private val logSender = object : BookshelfLogSender() {
        override val screenName: String = "bookshelf_bookmark"
        override val primaryMenu: String = "bookshelf_bookmark_edit"
        override val secondaryMenu: String = "bookshelf_bookmark_list"
    }

    /**
     * Built lazily on first use and kept by the fragment across view recreation; onDestroyView
     * detaches it from the old RecyclerView.
     */
    private val adapter by lazy {
        BookshelfRecyclerViewAdapter(
            object : BookshelfRecyclerViewAdapter.Listener {
                // Opens the periodic or regular product detail for the landing product, but logs
                // the click with item.product.productId rather than the landing id.
                override fun onRecommendItemClick(item: BookshelfRecommendItem?) {
                    if (item == null) return
                    if (item.landingProductIsPeriodic)
                        openFragment(
                            IntegratedProductDetailFragment.createFromPeriodic(
                                item.landingProductId,
                                null
                            )
                        )
                    else
                        openFragment(IntegratedProductDetailFragment.createForProduct(item.landingProductId))

                    logSender.logRecommendClick(item.product.productId)
                }

                // Routes by product type: indies open the indies detail, books open the regular
                // detail, and every other type opens the periodic detail. Items without a product
                // id open nothing but are still logged.
                override fun onItemClick(item: Any?, position: Int) {
                    (item as BookshelfItem).apply {
                        val productId = this.productId

                        if (productId != null) {
                            when (productType) {
                                ProductType.INDIES -> openFragment(
                                    IndiesProductDetailFragment.newInstance(
                                        productId,
                                        null
                                    )
                                )
                                ProductType.BOOK -> openFragment(
                                    IntegratedProductDetailFragment.createForProduct(
                                        productId
                                    )
                                )
                                else -> openFragment(
                                    IntegratedProductDetailFragment.createFromPeriodic(
                                        productId,
                                        null
                                    )
                                )
                            }
                        }
                    }

                    logSender.logItemClick(
                        item as BookshelfItem,
                        viewModel.filterType.impression,
                        viewModel.ordering.impression
                    )
                }

                // Refetches with the new ordering, stores it in preferences for later sessions,
                // and logs the sort with the current filter impression.
                override fun onOrderingChanged(ordering: Ordering) {
                    viewModel.fetchSubscriptions(ordering = ordering)

                    PrefUtils.getInstance(requireContext())
                        .setSubscriptionsOrdering(ordering.param)

                    logSender.logSortClick(
                        viewModel.filterType.impression,
                    )
                }

                // Refetches with the new filter and stores it in preferences; unlike a sort
                // change, no log is sent.
                override fun onFilterTypeChanged(filterType: FilterType) {
                    viewModel.fetchSubscriptions(filterType = filterType)

                    PrefUtils.getInstance(requireContext())
                        .setBookshelfSubscriptionsFilter(filterType.param)
                }

                override fun onEditModeChanged(isEditMode: Boolean) {
                    viewModel.setEditMode(isEditMode)
                }

                override fun onNewEpisodeBannerItemAdd() {
                    binding {
                        val manager = recyclerView.layoutManager as? LinearLayoutManager
                        // Scrolls to 0 only when the list is already at the top, so a banner
                        // inserted above the first row comes into view. A user who has scrolled
                        // down keeps their position.
                        if (null != manager && manager.findFirstVisibleItemPosition() == 0) {
                            recyclerView.scrollToPosition(0)
                        }
                    }
                }

                // Items without a product id, and periodic types other than the three handled,
                // open nothing. The notice log is still sent for any non-null item that has a
                // product id.
                override fun onBannerClick(item: BookWithCampaign?) {
                    if (item == null) return
                    val productId = item.productId ?: return
                    when (item.periodicProductType) {
                        PeriodicProductType.PERIODIC_INDIES_PRODUCT -> openFragment(
                            IndiesProductDetailFragment.newInstance(
                                productId,
                                null
                            )
                        )
                        PeriodicProductType.PERIODIC_PRODUCT -> openFragment(
                            IntegratedProductDetailFragment.createFromPeriodic(
                                productId,
                                null
                            )
                        )
                        PeriodicProductType.PRODUCT -> openFragment(
                            IntegratedProductDetailFragment.createForProduct(productId)
                        )
                        else -> {}
                    }

                    item?.let { logSender.logBannerNotice(it) }
                }

                // Observes the deletion result before the confirmation dialog is shown. Earlier
                // observers are removed first so repeated delete taps never stack handlers, and
                // getContentIfNotHandled lets each result be acted on once.
                override fun onProductDeleteClick(item: BookshelfListItem.Product) {
                    viewModel.deleteCompleted.also { liveData ->
                        liveData.removeObservers(viewLifecycleOwner)
                        liveData.observe(viewLifecycleOwner) { event ->
                            if (event.getContentIfNotHandled() == true) {
                                // When the deletion leaves no products, edit mode is turned off
                                // because nothing is left to edit; then the shown items are
                                // rebuilt and the unread count is refetched.
                                val pageList = viewModel.subscriptions.value
                                if (pageList != null && pageList.isProductListEmpty()) {
                                    viewModel.setEditMode(false)
                                }
                                onContentUpdated()
                                viewModel.fetchUnreadSubscriptionCount()
                            }
                        }
                    }

                    // The deletion runs only from the positive button; cancelling leaves the item
                    // in place.
                    CommonDialog.DialogBuilder().apply {
                        setMessage(getString(R.string.subscription_delete_confirm))
                        setPositiveText(getString(R.string.lm_ok))
                        setPositiveClickListener {
                            viewModel.deleteSubscription(item)
                        }
                        setNegativeText(getString(R.string.lm_cancel))
                    }.show(childFragmentManager)

                    // Sent as soon as the dialog is shown, so a cancelled deletion is logged as
                    // well.
                    logSender.logDelete(item.item.productId)
                }
            },
            logSender
        ).apply {
            // Avoid restoring state when the list is empty.
            stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

            // Each request for the next page calls fetchSubscriptions with no arguments, unlike
            // the sort and filter callbacks, which pass a new value.
            pagingHandler.listener = (object : OnPagingListener {
                override fun onLoadNextPage() {
                    viewModel.fetchSubscriptions()
                }
}) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus
            .getDefault()
            .apply {
                // The check keeps an instance that is created again from registering twice, which
                // EventBus rejects with an exception.
                if (!isRegistered(this@SubscriptionsFragment))
                    register(this@SubscriptionsFragment)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Starts timing the screen before the superclass inflates the layout passed to its
        // constructor.
        screenTrace = ScreenTrace.create(
            ScreenTrace.ViewIdentifier.TOP_BOOKSHELF_SUBSCRIPTION,
            LineManga.getInstance(),
        ).apply {
            start()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the registration in onCreate, so events arrive for the fragment's whole
        // lifetime, even while its view is gone.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so detaching it here drops its link to the destroyed
        // RecyclerView.
        binding {
            recyclerView.adapter = null
        }
        binding = null
    }

    /**
     * Called by EventBus when a subscription changes. It reloads the list and marks it so that the
     * reloaded page list scrolls to the top.
     */
    fun onEvent(event: SubscriptionEvent) {
        viewModel.reloadSubscriptions()

        needsRefresh = true
    }

    /**
     * Logs the rows visible when the screen is left, because the scroll listener logs only while
     * the list moves.
     */
    override fun onPause() {
        super.onPause()

        binding {
            logVisibleImpressions(recyclerView)
        }
    }

    /**
     * Refreshes the new-episode banner and the zero pass bar each time the screen returns to the
     * foreground, then logs the screen view.
     */
    override fun onResume() {
        super.onResume()

        viewModel.fetchNewEpisodeWithCampaign()
        viewModel.loadZeroPass(true)

        LineAnalyticsUtil.logScreen("bookshelf_bookmark", null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both delegates resolve to the same ViewModel instance from this fragment's store, so
        // this local and the viewModel property are interchangeable.
        val subscriptionsViewModel: SubscriptionsViewModel by viewModels()

        // Giving the binding the view lifecycle owner lets its LiveData expressions update the
        // layout and stop once the view is destroyed.
        val binding: FragmentSubscriptionsBinding = FragmentSubscriptionsBinding.bind(view).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@SubscriptionsFragment.viewModel
        }

        this.binding = binding

        // The subscriptions LiveData gets two observers: this one submits the rebuilt page list,
        // and the one in the run block below re-filters the adapter's items.
        observePageList(subscriptionsViewModel)
        subscriptionsViewModel.editMode.observe(viewLifecycleOwner) {
            onEditModeToggled(it)
        }

        initSubscriptionsRecyclerView()
        initEmptyView()

        // The zero pass bar is set up only when the current filter has an impression.
        viewModel.filterType.impression?.also { impression ->
            initZeroPass(impression)
        }

        // Any change in the list, the new-episode count or the zero pass state rebuilds the
        // adapter's shown items from the data it already holds.
        viewModel.run {
            subscriptions.observe(viewLifecycleOwner) {
                refreshAdapterItems()
            }
            newEpisodeCount.observe(viewLifecycleOwner) {
                refreshAdapterItems()
            }

            zeroPassChanged.observe(viewLifecycleOwner) {
                refreshAdapterItems()
            }
        }

        // Loads only when the view model has no products yet, so a retained view model keeps its
        // list instead of refetching it.
        val productList = subscriptionsViewModel.subscriptions.value?.productList
        if (productList == null || productList.isEmpty())
            subscriptionsViewModel.reloadSubscriptions()
    }

    /**
     * While in edit mode, Back leaves edit mode and reports the press as handled; otherwise the
     * superclass handles it.
     */
    override fun onBackPressed2(): Boolean {
        return if (viewModel.editMode.value == true) {
            viewModel.setEditMode(false)
            true
        } else {
            super.onBackPressed2()
        }
    }

    /**
     * isReset comes from the adapter's submit callback. Example: after an EventBus event sets
     * needsRefresh, the next page list scrolls to 0 and clears the flag even when the adapter did
     * not reset.
     */
    private fun observePageList(viewModel: SubscriptionsViewModel) {
        viewModel.subscriptions.observe(viewLifecycleOwner) { pageList ->
            adapter.submitItems(pageList.toItemList()) { isReset ->
                // Jump back to the top after a reset or a subscription change.
                if (isReset || needsRefresh) {
                    binding {
                        recyclerView.scrollToPosition(0)
                    }
                    needsRefresh = false
                }
            }
        }
    }

    /**
     * Re-submits the adapter's filtered view of its own items without fetching anything.
     */
    private fun refreshAdapterItems() {
        adapter.submitList(adapter.filterItems())
    }

    /** After a deletion the shown items are rebuilt, and the next page list jumps back to the top. */
    private fun onContentUpdated() {
        needsRefresh = true
        refreshAdapterItems()
    }

    private fun initSubscriptionsRecyclerView() {
        binding {
            recyclerView.adapter = this@SubscriptionsFragment.adapter

            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only vertical movement logs impressions; horizontal-only scrolls and the
                    // zero-delta call RecyclerView makes after layout are ignored.
                    if (dy == 0) return
                    logVisibleImpressions(recyclerView)
                }
            })

            recyclerView.addItemDecoration(BookshelfVerticalItemDecoration())
            recyclerView.addItemDecoration(BookshelfItemDividerDecoration())
        }
    }

    /**
     * The empty view's button sends the user to the ranking tab.
     */
    private fun initEmptyView() {
        binding {
            emptyBinding.emptyButton.setClickListener {
                selectTab(LineMangaBaseTabActivity.TabType.RANKING)
            }
        }
    }

    private fun initZeroPass(impression: String) {
        binding {
            val zeroPassListener = ZeroPassBarClickListener(
                requireActivity(),
                "bookshelf_bookmark",
                "bookshelf_bookmark_list",
            )

            // The click is logged with the current filter impression as its target.
            zeroPassBinding.root.setClickListener {
                this@SubscriptionsFragment.viewModel.filterType.impression?.let { zeroPassListener.trackClick(it) }
            }
        }
    }

    /**
     * Turns the adapter's filter on or off, mirrors the state to the parent bookshelf and passes
     * the opposite flag to loadZeroPass. notifyDataSetChanged redraws every row, since rows can
     * change their look in edit mode even when the list is unchanged.
     */
    private fun onEditModeToggled(editMode: Boolean) {
        adapter.apply {
            filterEnabled = editMode
            submitList(filterItems())
            notifyDataSetChanged()
        }

        (parentFragment as BookShelfFragment?)?.setEditMode(
            editMode
        )

        viewModel.loadZeroPass(!editMode)

        logSender.logEdit(
            editMode,
            viewModel.filterType.impression
        )

        // Entering edit mode logs the sort view; leaving it refetches the new-episode banner and
        // the recommendations.
        if (editMode) {
            logSender.logSortView(
                viewModel.filterType.impression,
                viewModel.ordering.impression
            )
        } else {
            viewModel.fetchNewEpisodeWithCampaign()

            // Launched in the view model's scope, so the fetch is not tied to this view's
            // lifecycle.
            viewModel.viewModelScope.launch { viewModel.fetchRecommendsList() }
        }
        updateEditModeUI(editMode)
    }

    /**
     * Drops the bottom padding in edit mode and restores room for the footer tab otherwise.
     * getDimension returns pixels, truncated by toInt, so 56.7 becomes 56.
     */
    private fun updateEditModeUI(editMode: Boolean) {
        binding {
            if (editMode) {
                constraintLayout.updatePadding(bottom = 0)
            } else {
                val height = root.resources.getDimension(R.dimen.footer_tab_height).toInt()
                constraintLayout.updatePadding(bottom = height)
            }
        }
    }

    // Sends the impression log for the products currently visible in the list.
    private fun logVisibleImpressions(recyclerView: RecyclerView) {
        // Nothing is logged in edit mode, when the adapter's filter is enabled.
        if (!adapter.filterEnabled) {
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            if (layoutManager != null && adapter.getCurrentList().isNotEmpty()) {
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                val items = HashMap<Int, String>()
                // The range is inclusive. Example: with first 2 and last 5, positions 2 to 5 are
                // checked, and if 3 is a banner and 5 a product without an id, the map holds only
                // 2 and 4. With nothing visible both positions are -1, and getOrNull leaves the
                // map empty.
                for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                    val item = adapter.getCurrentList().getOrNull(i) as? BookshelfListItem.Product
                    val productId = item?.item?.productId ?: continue
                    items[i] = productId
                }

                logSender.logItemList(items, viewModel.filterType.impression, viewModel.ordering.impression)
            }
        }
    }

    /**
     * Same name as the analytics screen log in onResume and the log sender's screen name.
     */
    override fun getScreenName(): String = "bookshelf_bookmark"

    /**
     * Scrolls smoothly, unlike the instant jumps made after a reset, a deletion or a banner
     * insertion.
     */
    override fun scrollToTop() {
        binding {
            recyclerView.smoothScrollToPosition(0)
        }
    }
}
