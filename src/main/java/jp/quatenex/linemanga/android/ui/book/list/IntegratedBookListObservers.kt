package jp.quatenex.linemanga.android.ui.book.list

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.response.IntegratedBookListResponse
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookSortType
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.PromotionCampaignInfo
import jp.quatenex.linemanga.android.utils.PeriodicBookPurchaseManager

/**
 * Kind 0 follows the loading flag (progress shown or hidden), kind 1 the sort order (label of the
 * sort button).
 */
class ViewModelStateObserver(
    private val fragment: IntegratedBookListFragment,
    private val viewModel: IntegratedBookListViewModel,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind == 0) {
            if (value == true) fragment.showLoading() else fragment.hideLoading()
        } else {
            fragment.binding.sortButton.setText(
                if (viewModel.currentSortType() == BookSortType.UPDATE) R.string.header_sort_descending else R.string.header_sort_ascending
            )
        }
    }
}

/**
 * Kind 0 marks the last read book, kind 1 puts an appended page into its 20 rows.
 */
class AdapterRefreshObserver(
    private val adapter: IntegratedBookListAdapter,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind == 0) {
            adapter.selectedBookId = value as? String ?: ""
        } else {
            val paging = value as? IntegratedBookListPagingUiModel ?: return
            fillPage(adapter.books, paging)
        }
        adapter.notifyDataSetChanged()
    }
}

/**
 * Kind 0 takes the loaded periodic product (charge buttons and the purchase manager), kind 1 a
 * freshly loaded first page, which rebuilds the whole list with placeholders for pages not loaded.
 */
class ProductStateObserver(
    private val fragment: IntegratedBookListFragment,
    private val adapter: IntegratedBookListAdapter,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind == 0) {
            val product = value as? Product ?: return
            adapter.chargeButtonEnabled = product.allowChargeCount > 0
            val activity = fragment.activity ?: return
            fragment.periodicPurchaseManager = PeriodicBookPurchaseManager(activity, product, PurchaseManagerListener(fragment))
        } else {
            val paging = value as? IntegratedBookListPagingUiModel ?: return
            val result = paging.pageInfo
            val books = ArrayList<Book>(result.bookTotalCount)
            repeat(result.bookTotalCount) { books.add(Book()) }
            fillPage(books, paging)
            adapter.books = books
            adapter.periodicMode = result.productInfo.isPeriodic
            adapter.selectedBookId = result.lastReadBookId ?: ""
            with(fragment.binding) {
                headerTitleText.text = result.productInfo.name
                allCount.text = result.displayBookTotalCount.toString()
                garriFenGroup.isVisible = result.productInfo.isGarriFen
                val onGarriFen = GarriFenCallback(result, fragment, garriFenButton)
                garriFenButton.setOnClickListener { onGarriFen(it) }
            }
        }
        adapter.notifyDataSetChanged()
    }
}

/**
 * Kind 0 shows the periodic/store tabs when the product has both, kind 1 the bulk purchase
 * promotion balloon.
 */
class FragmentUiObserver(
    private val fragment: IntegratedBookListFragment,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val binding = fragment.binding
        if (kind == 0) {
            val tabs = value as? IntegratedBookListResponse.TabsStatus ?: return
            val tabsBinding = binding.bookListTabsBinding
            tabsBinding.root.isVisible = tabs.hasTwoTabs
            IntegratedBookListViewRenderer.setTabState(tabsBinding, tabs.isPeriodicTabSelected)
            val onToggle = PeriodicToggleCallback(fragment)
            val onPeriodic = PeriodicTabSelectedListener(tabsBinding) { onToggle(it) }
            val onStore = StoreTabSelectedListener(tabsBinding) { onToggle(it) }
            tabsBinding.periodicTab.setOnClickListener { onPeriodic(it) }
            tabsBinding.storeTab.setOnClickListener { onStore(it) }
        } else {
            binding.rewardCoinBalloon.isVisible = (value as? PromotionCampaignInfo)?.isAvailable == true
        }
    }
}

// Rows of a page start at (page - 1) * 20; rows outside the list are dropped.
private fun fillPage(books: ArrayList<Book>, paging: IntegratedBookListPagingUiModel) {
    val start = (paging.page - 1) * 20
    paging.pageInfo.bookList.forEachIndexed { i, book ->
        if (start + i in books.indices) books[start + i] = book
    }
}
