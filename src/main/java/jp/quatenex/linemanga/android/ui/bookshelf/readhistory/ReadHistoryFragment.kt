/*
 * Shows the user's read history as a bookshelf list and routes every user action on it. The view
 * model owns the data and the edit, filter and ordering state, and survives view recreation; two
 * observers of its readHistory push each page into the adapter. The adapter's listener sends
 * clicks to detail screens, reloads with new ordering or filter, saves those choices to
 * preferences, and logs each action. binding is set in onViewCreated and cleared in onDestroyView,
 * so all view work goes through it as nullable. A SubscriptionEvent on EventBus forces a full
 * reload and sets scrollPending, which ReadHistoryPageObserver uses up on the next submitted page.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.readhistory

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.greenrobot.event.EventBus
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaBaseTabActivity
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.response.bookshelf.BookWithCampaign
import jp.quatenex.linemanga.android.api.response.bookshelf.BookshelfRecommendItem
import jp.quatenex.linemanga.android.data.PeriodicProductType
import jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.api.bookshelf.Ordering
import jp.quatenex.linemanga.android.data.api.bookshelf.ProductType
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.databinding.FragmentReadHistoryBinding
import jp.quatenex.linemanga.android.eventbus.SubscriptionEvent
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
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace
import jp.quatenex.linemanga.android.ui_core.widget.paging.OnPagingListener
import java.util.HashMap

class ReadHistoryFragment : BaseInTabFragment(R.layout.fragment_read_history), LineMangaMainActivity.OnShouldScrollToTop {

    /**
     * Scoped to the fragment, not its view, so loaded history survives onDestroyView; the check
     * before the first fetch in onViewCreated relies on this.
     */
    private val viewModel by viewModels<ReadHistoryViewModel>()

    /**
     * Built on first access in onViewCreated; its block reads logSender, declared below, which
     * works because the lazy block runs only after construction has set that property.
     */
    private val adapter: BookshelfRecyclerViewAdapter by lazy {
        BookshelfRecyclerViewAdapter(object : BookshelfRecyclerViewAdapter.Listener {
            override fun onNewEpisodeBannerItemAdd() {
                // Scrolls to the top only when the first visible row is already position 0, so an
                // item added at the top is brought into view while a user scrolled further down is
                // not moved.
                binding?.readHistoriesRecyclerView?.layoutManager?.let { layoutManager ->
                    if (layoutManager is LinearLayoutManager &&
                        layoutManager.findFirstVisibleItemPosition() == 0) {
                        binding?.readHistoriesRecyclerView?.scrollToPosition(0)
                    }
                }
            }

            override fun onEditModeChanged(result: Boolean) {
                viewModel.setEditMode(result)
            }

            override fun onBannerClick(item: BookWithCampaign?) {
                // A null item or productId does nothing and logs nothing; a periodicProductType
                // outside the three handled values opens no screen but still logs the banner.
                item?.productId?.let { productId ->
                    when (item.periodicProductType) {
                        PeriodicProductType.PRODUCT -> {
                            openFragment(IntegratedProductDetailFragment.createForProduct(productId))
                        }
                        PeriodicProductType.PERIODIC_PRODUCT -> {
                            openFragment(IntegratedProductDetailFragment.createFromPeriodic(
                                    productId, null))
                        }
                        PeriodicProductType.PERIODIC_INDIES_PRODUCT -> {
                            openFragment(IndiesProductDetailFragment.newInstance(
                                    productId,
                                    null
                            ))
                        }
                        else -> Unit
                    }
                    logSender.logBannerNotice(item)
                }
            }

            override fun onRecommendItemClick(item: BookshelfRecommendItem?) {
                // A null item returns before logging; navigation uses landingProductId, while the
                // log records the productId of item.product.
                item ?: return
                if (item.landingProductIsPeriodic) {
                    openFragment(IntegratedProductDetailFragment.createFromPeriodic(item.landingProductId, null))
                } else {
                    openFragment(IntegratedProductDetailFragment.createForProduct(item.landingProductId))
                }
                logSender.logRecommendClick(item.product.productId)
            }

            override fun onItemClick(product: Any?, impressionOrdinal: Int) {
                (product as BookshelfItem).productId?.let {
                    // INDIES and BOOK get their own screens; any other type, including null, opens
                    // the periodic detail.
                    when (product.productType) {
                        ProductType.INDIES -> {
                            openFragment(IndiesProductDetailFragment.newInstance(it, null))
                        }
                        ProductType.BOOK -> {
                            openFragment(IntegratedProductDetailFragment.createForProduct(it))
                        }
                        else -> {
                            openFragment(IntegratedProductDetailFragment.createFromPeriodic(
                                    it, null))
                        }
                    }
                }
                logSender.logItemClick(
                        item = product,
                        tab = viewModel.filterType.impression,
                        currentSortOrder = viewModel.ordering.impression
                )
            }

            override fun onProductDeleteClick(item: BookshelfListItem.Product) {
                // 前回の監視を外してから登録し直す
                viewModel.deleteCompletedEvent.removeObservers(viewLifecycleOwner)
                viewModel.deleteCompletedEvent.observe(
                        viewLifecycleOwner,
                        Observer {
                            adapter.notifyDataSetChanged()
                        }
                )

                // The row is deleted only from the positive button; logDelete below runs as soon
                // as the dialog is shown, whether or not the user confirms.
                val builder = CommonDialog.DialogBuilder()
                builder.dialog.message = getString(R.string.read_history_delete_confirm)
                builder.setPositiveTextAndShow(getString(R.string.lm_ok))
                builder.setPositiveClickListener { deleteReadHistory(item) }
                builder.dialog.negativeButtonText = getString(R.string.lm_cancel)
                builder.show(childFragmentManager)
                logSender.logDelete(productId = item.item.productId)
            }

            override fun onOrderingChanged(ordering: Ordering) {
                // The fetch starts before the choice is saved, so a later screen restores the
                // ordering through PrefUtils.
                viewModel.fetchReadHistories(ordering = ordering)

                PrefUtils.getInstance(requireContext()).setReadHistoryOrdering(ordering.param)

                logSender.logSortClick(currentTab = viewModel.filterType.impression)
            }

            override fun onFilterTypeChanged(filterType: FilterType) {
                // Like the ordering change, but the filter change sends no log.
                viewModel.fetchReadHistories(filterType = filterType)

                PrefUtils.getInstance(requireContext()).setBookshelfReadHistoryFilter(filterType.param)
            }
        }, logSender)
        .also {
            it.pagingHandler.listener = object : OnPagingListener {
                override fun onLoadNextPage() {
                    // Called with default arguments only, so the next page and its criteria come
                    // from the view model's own state.
                    viewModel.fetchReadHistories()
                }
            }
        }
    }

    private val logSender = object : BookshelfLogSender() {
        override val screenName: String = "bookshelf_history"
        override val secondaryMenu: String = "bookshelf_history_list"
        override val primaryMenu: String = "bookshelf_history_edit"
    }

    /**
     * Internal so ReadHistoryPageObserver can scroll the list; non-null only between onViewCreated
     * and onDestroyView.
     */
    internal var binding: FragmentReadHistoryBinding? = null
    /**
     * Set by onEvent, then cleared by ReadHistoryPageObserver after it scrolls to the top.
     */
    internal var scrollPending: Boolean = false
    private var screenTrace: ScreenTrace? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // greenrobot EventBus throws when an already registered subscriber registers again, hence
        // the guard; unregistering in onDestroy matches this.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        screenTrace = ScreenTrace.create(ScreenTrace.ViewIdentifier.TOP_BOOKSHELF_HISTORY, LineManga.getInstance()).also {
            it.start()
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter lives as long as the fragment, so it is detached from the destroyed
        // RecyclerView before the binding is dropped.
        binding?.readHistoriesRecyclerView?.let { it.adapter = null }
        binding = null
    }

    /**
     * greenrobot EventBus calls this by its onEvent name convention; it reloads the count and the
     * list from scratch and asks for a scroll to top once the new page arrives.
     */
    fun onEvent(event: SubscriptionEvent) {
        viewModel.viewModelScope.launch { viewModel.fetchReadHistoryItemCount() }
        viewModel.fetchReadHistories(forceReload = true)
        scrollPending = true
    }


    override fun onPause() {
        super.onPause()

        binding?.let {
            logVisibleProducts(it.readHistoriesRecyclerView)
        }
    }

    override fun onResume() {
        super.onResume()
        // Banner and zero-pass data are refreshed on every resume, not only when the view is first
        // created.
        viewModel.viewModelScope.launch { viewModel.fetchNewEpisodeWithCampaign() }
        viewModel.loadZeroPass(true)

        LineAnalyticsUtil.logScreen("bookshelf_history", null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Binds the view that the base class inflated from the layout given to the constructor.
        binding = FragmentReadHistoryBinding.bind(view).apply {
            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@ReadHistoryFragment.viewModel)
        }

        viewModel.readHistory.observe(viewLifecycleOwner, Observer { pageList ->
            pageList?.let {
                // The page observer gets the adapter's Boolean result and decides whether to
                // scroll to the top.
                adapter.submitItems(it.toItemList(), ReadHistoryPageObserver(this))
            }
        })

        viewModel.editMode.observe(viewLifecycleOwner, Observer { editMode ->
            adapter.filterEnabled = editMode
            // The list is resubmitted through the edit-mode filter, then every row is rebound
            // under the new filterEnabled state.
            adapter.submitList(adapter.filterItems(), null)
            adapter.notifyDataSetChanged()

            (parentFragment as BookShelfFragment?)?.setEditMode(editMode)
            // Zero-pass data loads only outside edit mode.
            viewModel.loadZeroPass(!editMode)
            logSender.logEdit(editMode, viewModel.filterType.impression)

            if (editMode) {
                logSender.logSortView(
                        currentTab = viewModel.filterType.impression,
                        currentSortOrder = viewModel.ordering.impression
                )
            } else {
                // Leaving edit mode refetches the banner and recommendations.
                viewModel.viewModelScope.launch { viewModel.fetchNewEpisodeWithCampaign() }
                viewModel.viewModelScope.launch { viewModel.fetchRecommendsList() }
            }

            // 編集モード以外ではフッタータブの高さ分の下余白を取る
            binding?.let {
                if (editMode) {
                    it.rootLayout.setPadding(
                            /* left = */it.rootLayout.paddingLeft,
                            /* top = */it.rootLayout.paddingTop,
                            /* right = */it.rootLayout.paddingRight,
                            /* bottom = */0
                    )
                } else {
                    // The dimension is in pixels and toInt truncates it, e.g. 157.5 becomes 157.
                    val paddingBottom = it.root.resources.getDimension(R.dimen.footer_tab_height).toInt()
                    it.rootLayout.setPadding(
                            /* left = */it.rootLayout.paddingLeft,
                            /* top = */it.rootLayout.paddingTop,
                            /* right = */it.rootLayout.paddingRight,
                            /* bottom = */paddingBottom
                    )
                }
            }
        })

        // Read once per view to decide whether the zero-pass bar gets a click handler.
        val currentFilterType = viewModel.filterType.impression
        binding?.let { b ->
            b.readHistoriesRecyclerView.adapter = adapter
            b.readHistoriesRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (dy == 0) return // 軸がy以外の場合である

                    logVisibleProducts(recyclerView)
                }
            })
            b.readHistoriesRecyclerView.addItemDecoration(BookshelfVerticalItemDecoration())
            b.readHistoriesRecyclerView.addItemDecoration(BookshelfItemDividerDecoration())

            b.emptyView.emptyButton.let {
                ViewUtils.setOnClick(it) {
                    selectTab(LineMangaBaseTabActivity.TabType.RANKING)
                }
            }

            // currentFilterType is read once per view, so an empty impression leaves the zero-pass
            // bar with no click handler until the view is recreated; the handler itself reads the
            // filter again at click time.
            if (!TextUtils.isEmpty(currentFilterType)) {
                val zeroPassBarListener = ZeroPassBarClickListener(
                        requireActivity(),
                        "bookshelf_history",
                        "bookshelf_history_list"
                )
                // The click is logged with the current filter impression as its target.
                b.bottomBinding.root.let { view ->
                    ViewUtils.setOnClick(view) { zeroPassBarListener.trackClick(viewModel.filterType.impression) }
                }
            }

        }

        // A second observer of the same LiveData, so both receive every change: submitItems with
        // the page callback first, then submitList.
        viewModel.readHistory.observe(
                viewLifecycleOwner,
                Observer {
                    it?.run {
                        adapter.submitList(toItemList())
                    }
                })

        viewModel.zeroPassChanged.observe(viewLifecycleOwner, Observer {
            adapter.notifyDataSetChanged()
        })

        // A retained view model with a non-empty list skips the initial fetch; a null value or an
        // empty list triggers it.
        if (viewModel.readHistory.value?.productList?.isEmpty() == false) {
            return // 既にData_Load済み
        }


        viewModel.viewModelScope.launch { viewModel.fetchReadHistoryItemCount() }
        viewModel.fetchReadHistories(forceReload = true)
    }

    override fun onBackPressed2(): Boolean {
        // In edit mode, back only leaves edit mode and consumes the press; otherwise the base
        // class handles it.
        return if (viewModel.editMode.value == true) {
            viewModel.setEditMode(false)
            true
        } else {
            super.onBackPressed2()
        }
    }

    override fun getScreenName(): String {
        return "bookshelf_history"
    }

    override fun scrollToTop() {
        // Does nothing while no view exists.
        binding?.readHistoriesRecyclerView?.smoothScrollToPosition(0)
    }

    private fun deleteReadHistory(item: BookshelfListItem.Product) {
        // A row with a null productId returns from the coroutine without deleting.
        viewModel.viewModelScope.launch { viewModel.deleteReadHistory(item.item.productId ?: return@launch, item) }
    }

    private fun logVisibleProducts(view: RecyclerView) {
        // 削除モードの時は何もしない
        if (adapter.filterEnabled) {
            return
        }

        (view.layoutManager as? LinearLayoutManager?)?.let {
            if (adapter.getCurrentList().isNotEmpty()) {
                // Maps each visible position to the productId of a product row, skipping other
                // rows and null ids; e.g. positions 0..3 with a non-product row at 0 give {1=id1,
                // 2=id2, 3=id3}. With no visible rows both finds return -1, getOrNull(-1) is null,
                // and the map is empty.
                val products = ((it.findFirstVisibleItemPosition()
                        ..it.findLastVisibleItemPosition())
                        .map { position ->
                            position to (adapter.getCurrentList().getOrNull(position) as? BookshelfListItem.Product)
                        }
                        .filter { product ->
                            product.second != null
                        }
                        .mapNotNull { product ->
                            product.second?.item?.productId?.let { productId ->
                                product.first to productId
                            }
                        }.toMap(HashMap()))
                // Sent on every vertical scroll and on pause, so the same products can be logged
                // many times.
                logSender.logItemList(
                        products, viewModel.filterType.impression,
                        viewModel.ordering.impression
                )
            }
        }
    }
}
