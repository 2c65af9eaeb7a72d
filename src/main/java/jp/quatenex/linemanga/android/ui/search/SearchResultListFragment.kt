/*
 * Shows the search results for one SearchItem taken from the fragment arguments. It feeds the view
 * model's item list into a RecyclerView adapter and sends analytics for screen views, clicks,
 * visible-item impressions and empty results. onViewCreated creates the adapter, observes items
 * and starts the first load when nothing is loaded yet. While resumed, scrolling sends
 * impressions, and pause sends a final batch. sentProductIds is shared by every impression send,
 * so each product id is logged once per fragment instance. Only keyword and history searches send
 * result analytics, and history searches also need a host that implements the touch listener.
 */
package jp.quatenex.linemanga.android.ui.search

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.Magazine
import jp.quatenex.linemanga.android.data.SearchFreeKeyword
import jp.quatenex.linemanga.android.data.SearchItem
import jp.quatenex.linemanga.android.data.SearchItemType
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.databinding.SearchResultListMainBinding
import jp.quatenex.linemanga.android.extensions.handleAppError
import jp.quatenex.linemanga.android.fragment.BaseSearchListTouchDetectFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.extensions.showErrorDialog
import jp.quatenex.linemanga.android.utils.Utils
import kotlinx.coroutines.CoroutineExceptionHandler

@AndroidEntryPoint
class SearchResultListFragment : BaseSearchListTouchDetectFragment() {

    /**
     * The viewModels factory lambda reads this when viewModel is first used, so injection must
     * have happened before then.
     */
    @Inject
    lateinit var viewModelFactory: SearchProductListViewModel.Factory

    /**
     * Set only for HISTORY items. For other types it stays null, and the list touch callback does
     * nothing.
     */
    private var touchListener: BaseSearchListTouchDetectFragment.OnListTouchListener? = null

    /**
     * The factory is built with searchItem, so the arguments from newInstance decide which search
     * the view model runs.
     */
    private val viewModel: SearchProductListViewModel by viewModels {
        SearchProductListViewModel.provideFactory(viewModelFactory, searchItem)
    }

    // The base class keeps onAttach final; onCreate follows attach, so the host lookup runs here.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When none of the three candidates implements the listener, creation fails with
        // ClassCastException, so a history result list must be hosted by an implementer.
        if (searchItem?.itemType == SearchItemType.HISTORY) {
            // The first of target fragment, parent fragment and activity that implements the listener
            touchListener = listOf(targetFragment, parentFragment, activity)
                .firstOrNull { it is BaseSearchListTouchDetectFragment.OnListTouchListener }
                ?.let { BaseSearchListTouchDetectFragment.OnListTouchListener::class.java.cast(it) }
                ?: throw ClassCastException("must implement OnListTouchListener")
        }
    }

    private var binding: SearchResultListMainBinding? = null
    private var adapter: SearchResultRecyclerViewAdapter? = null
    /**
     * onViewCreated resets its access time. onPause sends impressions only when isWithinInterval
     * reports false.
     */
    private val impressionInterval = CheckIntervalBoolean(1000L)
    /**
     * A missing argument or one of the wrong type falls back to SearchFreeKeyword(""), so
     * searchItem is never null.
     */
    private val searchItem by lazy {
        arguments?.getSerializable(
            SEARCH_ITEM_ARGUMENT_NAME
        ).let {
            it as? SearchItem ?: SearchFreeKeyword("")
        }
    }
    /**
     * Kept as one field so that the instance added in onResume is the same one removed in onPause.
     */
    private val scrollListener: ViewTreeObserver.OnScrollChangedListener =
        ViewTreeObserver.OnScrollChangedListener {
            sendImpEvent()
        }
    /**
     * Passed into every load so that coroutine failures go to handleAppError.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        handleAppError(e)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = SearchResultListMainBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter before dropping the binding stops the view from keeping the
        // adapter after the view is destroyed.
        binding?.recyclerView?.adapter = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        logOnResume()
        // Registered only while resumed, and paired with the removal in onPause.
        binding?.recyclerView?.viewTreeObserver?.addOnScrollChangedListener(scrollListener)
    }

    override fun onPause() {
        super.onPause()
        binding?.recyclerView?.viewTreeObserver?.removeOnScrollChangedListener(scrollListener)
        if (!impressionInterval.isWithinInterval()) {
            sendImpEvent()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // For an INVALID item only the error dialog is shown. No adapter is created, so the
        // analytics methods later return early.
        if (searchItem.itemType == SearchItemType.INVALID) {
            showErrorDialog(
                getString(R.string.error_data_acquisition_failed),
                null,
                null,
                null
            )
            return
        }
        impressionInterval.updateAccessTime()
        binding?.apply {
            setViewModel(this@SearchResultListFragment.viewModel)
            lifecycleOwner = viewLifecycleOwner
        }
        when (searchItem.itemType) {
            SearchItemType.KEYWORD,
            SearchItemType.HISTORY,
            SearchItemType.SUGGEST_PRODUCT,
            SearchItemType.SUGGEST_AUTHOR -> {
                // Returning false leaves the touch unconsumed, so the list still scrolls while the
                // host is notified.
                binding?.recyclerView?.setOnTouchListener { _, _ ->
                    touchListener?.onListTouch()
                    false
                }
            }
            else -> {
                // No pre-processing needed
            }
        }
        // A keyword or history search with no value stops here, before any adapter or load exists.
        if (isKeywordOrHistory() && searchItem?.value.isNullOrEmpty()) return
        val searchResultAdapter = SearchResultRecyclerViewAdapter().apply {
            searchItem = this@SearchResultListFragment.searchItem
            onItemClickListener = object : SearchResultRecyclerViewAdapter.OnItemClickListener {
                override fun onItemClick(item: SearchResultRecyclerViewAdapter.Item, position: Int) {
                    openBookDto(item.book)
                    sendItemClickEvent(item, position)
                }
            }
        }
        adapter = searchResultAdapter
        binding?.recyclerView?.adapter = ConcatAdapter(searchResultAdapter)
        // The commit callback runs after the new list is applied. Checking loading == false keeps
        // an empty list from being reported as "no result" while a page is still loading.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            adapter?.submitList(items.map { SearchResultRecyclerViewAdapter.Item(it) }) {
                if (viewModel.loading.value == false) {
                    sendNoResultEvent()
                }
            }
        }
        val isEmpty = viewModel.items.value.isNullOrEmpty()
        // A null page counts as no data. With empty items and page 0 a load starts. With empty
        // items and page 2 nothing reloads, and an empty result may be reported instead, for
        // example when the view is recreated over a kept view model.
        val hasNoData = viewModel.currentPage.value?.let { page -> page == 0 } ?: true
        if (isEmpty && hasNoData) {
            loadMoreItems()
        } else {
            if (viewModel.loading.value == false) {
                sendNoResultEvent()
            }
        }
    }

    private fun loadMoreItems() {
        viewModel.loadMoreItems(exceptionHandler)
    }

    private fun sendNoResultEvent() {
        // Sends only when an adapter exists and its list is empty, so a null adapter also returns
        // here.
        if (adapter?.currentList?.isEmpty() != true) {
            return
        }
        if (!isKeywordOrHistory()) {
            return
        }
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.put("screen", "search_result")
        builder.put("menu", "search_no_result")
        builder.put("tab", "all")
        builder.put("search_keyword", searchItem.value)
        LineAnalyticsUtil.logImpressionMap(builder.params)
    }

    fun sendImpEvent() {
        // Also reached from the scroll listener and onPause, which can run before the adapter
        // exists or after the fragment is detached.
        if (!isAdded || activity == null || !isKeywordOrHistory() || adapter == null) {
            return
        }
        try {
            val layoutManager = binding?.recyclerView?.layoutManager ?: return
            if (layoutManager !is LinearLayoutManager) return
            // Impressions cover only the rows the linear layout manager reports as visible. Any
            // exception in this pass is swallowed by the catch below.
            val firstIndex = layoutManager.findFirstVisibleItemPosition()
            val lastIndex = layoutManager.findLastVisibleItemPosition()
            val itemList = LineAnalyticsUtil.ItemListBuilder()
            for (i in firstIndex..lastIndex) {
                // No log for already sent item
                val book = adapter!!.currentList[i].book
                // Items whose type is not one of these three, or whose id is null, are skipped.
                val itemId = when (book.type) {
                    ItemType.BOOK -> book.book.productId
                    ItemType.PRODUCT -> book.product.id
                    ItemType.INDIES_PRODUCT -> book.indiesProduct.id
                    else -> null
                } ?: continue
                val reader_book_id = itemId
                // Dedup persists across calls. If rows 0..4 are logged first and the list then
                // scrolls to show 2..6, only rows 5 and 6 are sent.
                if (reader_book_id in sentProductIds) continue
                itemList.addItem(i, "product_id", reader_book_id)
                sentProductIds += reader_book_id

            }
            // One batched impression is sent per pass, and only when it holds at least one new id.
            if (!itemList.items.isEmpty()) {
                val builder = LineAnalyticsUtil.ParamBuilder()
                builder.put("screen", "search_result")
                builder.put("menu", "search_result")
                builder.put("tab", "all")
                builder.put("search_keyword", searchItem.value)
                builder.setItemList(itemList.toString())
                LineAnalyticsUtil.logImpressionMap(builder.params)
            }
        } catch (e: Exception) {
            // no-op
        }
    }

    /**
     * Never cleared, so ids stay marked as sent across view recreation for this fragment instance.
     */
    private val sentProductIds = arrayListOf<String>()

    private fun sendItemClickEvent(
        item: SearchResultRecyclerViewAdapter.Item,
        position: Int
    ) {
        if (!isKeywordOrHistory()) {
            return
        }
        val builder = LineAnalyticsUtil.ParamBuilder().apply {
            put("screen", "search_result")
            put("menu", "search_result")
            put("tab", "all")
            // The position is the adapter position passed in by the click callback.
            putPosition(position)
            put("search_keyword", searchItem.value)
            item.book.apply {
                when (type) {
                    ItemType.BOOK -> {
                        put("product_id", book.productId)
                        put("product_type", "store")
                    }
                    ItemType.PRODUCT -> {
                        put("product_id", product.id)
                        // Products with is_periodic set are reported as "periodic", and all other
                        // products as "store".
                        put("product_type", if (product.is_periodic) "periodic" else "store")
                    }
                    ItemType.INDIES_PRODUCT -> {
                        put("product_id", indiesProduct.id)
                        put("product_type", "indies")
                    }
                    else -> {}
                }
            }
        }
        LineAnalyticsUtil.logClick(builder.params)
    }

    /**
     * Controls all result analytics here: impressions, clicks and no-result events.
     */
    private fun isKeywordOrHistory(): Boolean =
        when (searchItem.itemType) {
            SearchItemType.KEYWORD, SearchItemType.HISTORY -> true
            else -> false
        }

    override fun getScreenName(): String {
        // MAGAZINE searches use their own screen name, and every other type shares
        // "search_result".
        return if (searchItem?.itemType == SearchItemType.MAGAZINE) {
            "search_magazine"
        } else {
            "search_result"
        }
    }

    private fun logOnResume() {
        if (searchItem?.itemType == SearchItemType.MAGAZINE) {
            (searchItem as? Magazine)?.value?.let {
                LineAnalyticsUtil.sendEvent("search_magazine", mutableMapOf(Pair("magazine_name", it)))
            }
        } else {
            LineAnalyticsUtil.sendEvent("search_result", null)
        }
    }

    companion object {

        private const val SEARCH_ITEM_ARGUMENT_NAME = "search_item"

        /**
         * The item is stored under SEARCH_ITEM_ARGUMENT_NAME and read back by getSerializable in
         * searchItem.
         */
        fun newInstance(item: SearchItem): SearchResultListFragment {
            return SearchResultListFragment().apply {
                arguments = bundleOf(
                    SEARCH_ITEM_ARGUMENT_NAME to item
                )
            }
        }

    }

}
