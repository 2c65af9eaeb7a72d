/*
 * Shows a paged list of sticker history entries backed by StickerHistoryViewModel, whose items
 * LiveData feeds the adapter and whose loadingState drives the progress bar and footer loader.
 * onActivityCreated resets the view model to page 1 and loads, and later pages come from the
 * scroll listener or loadNextPage, each bumping page before calling loadItems. The fragment
 * registers with EventBus and a BookStatusObserver in onCreate and unregisters in onDestroy, and
 * purchase or book status changes redraw every row. Tapping a row's button opens its shop URL when
 * LINE is installed, otherwise the LINE market.
 */
package jp.quatenex.linemanga.android.ui.stickerhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaBaseTabActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.StickerHistoryData
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.databinding.StickerHistoryMainBinding
import jp.quatenex.linemanga.android.download.BookStatusObserver
import jp.quatenex.linemanga.android.download.SimpleBookStatusListener
import jp.quatenex.linemanga.android.eventbus.StoreBookPurchaseSuccessEvent
import jp.quatenex.linemanga.android.fragment.BaseAutoPagingListFragment
import jp.quatenex.linemanga.android.fragment.StickerFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment
import jp.quatenex.linemanga.android.ui_core.extensions.withBinding
import jp.quatenex.linemanga.android.utils.LineUtils
import jp.quatenex.linemanga.android.utils.Utils

@AndroidEntryPoint
class StickerHistoryFragment : BaseAutoPagingListFragment(), SimpleBookStatusListener,
    StickerHistoryListItemClickListener {

    /**
     * When true, onActivityCreated skips the first-page load and onCreateView sets empty or list
     * visibility from the adapter; the empty-state button clears it.
     */
    private var needsRefresh: Boolean = false
    private var binding: StickerHistoryMainBinding? = null
    private var adapter: StickerHistoryRecyclerAdapter? = null

    private val viewModel: StickerHistoryViewModel by viewModels()
    /**
     * Takes this fragment as its listener; it is registered against the activity in onCreate and
     * released in onDestroy.
     */
    private val bookStatusObserver = BookStatusObserver(this)

    /**
     * Paging continues only while the view model reports a next page.
     */
    override fun canLoadMore(): Boolean {
        return viewModel.hasNext
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts until onDestroy, not onDestroyView, so events can arrive while no
        // view exists; onEvent uses a null-safe adapter call for that case.
        EventBus.getDefault().register(this)
        bookStatusObserver.register(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        val listBinding: StickerHistoryMainBinding =
            StickerHistoryMainBinding.inflate(inflater, container, false)
        binding = listBinding

        listBinding.headerBinding.headerLeftText.onClick {
            binding?.listView?.smoothScrollToPosition(DEFAULT_POSITION)
        }
        listBinding.headerBinding.headerLeftText.setText(R.string.sticker_history)
        listBinding.headerBinding.headerLeftText.visibility = View.VISIBLE
        // Opens the store tab with a StickerFragment, empties the adapter and clears needsRefresh
        // so the next onActivityCreated reloads from page 1.
        listBinding.emptyButton.onClick {
            pushTabFragment(LineMangaBaseTabActivity.TabType.STORE, StickerFragment())
            adapter!!.reset()
            adapter!!.notifyDataSetChanged()
            needsRefresh = false
        }

        // A fresh adapter is built for each view and observes loadingState under
        // viewLifecycleOwner, so it stops observing when this view is destroyed.
        adapter = StickerHistoryRecyclerAdapter(
            viewModel.loadingState,
            viewLifecycleOwner,
            this
        )
        listBinding.listView.adapter = adapter
        listBinding.listView.layoutManager = LinearLayoutManager(requireActivity())
        listBinding.listView.addOnScrollListener(AutoPagingRecyclerViewScrollListener())

        if (needsRefresh) {
            binding.withBinding {
                // With data, the list is shown, all stored sticker IDs are removed from
                // preferences and the tab is finished.
                if (adapter!!.getDataItemCount() == 0) {
                    emptyView.visibility = View.VISIBLE
                    listView.visibility = View.GONE
                } else {
                    emptyView.visibility = View.GONE
                    listView.visibility = View.VISIBLE
                    PrefUtils.getInstance(requireContext()).removeAllStickerId()
                    finishTab()
                }
            }
        }

        return listBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadingState.observe(viewLifecycleOwner) {
            binding.withBinding {
                // The first load shows the full-screen progress bar, later pages only the footer
                // loading view; finishing hides both.
                if (it.isLoading) {
                    if (it.isInitial) {
                        progressBar.visibility = View.VISIBLE
                    } else {
                        loadingView?.visibility = View.VISIBLE
                    }
                } else {
                    progressBar.visibility = View.GONE
                    hideLoadingView()
                }
            }
        }
        // LiveData hands its current value to a new observer at once; remembering it here and
        // comparing by identity skips that replay, so only batches emitted afterwards are
        // appended. If the value is null, every batch is appended.
        val staleBatch = viewModel.items.value
        viewModel.items.observe(viewLifecycleOwner) {
            if (it === staleBatch) return@observe
            adapter?.addAll(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        bookStatusObserver.unregister()
        // Binding and adapter live until onDestroy, not onDestroyView.
        binding = null
        adapter = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!needsRefresh) {
            // Clearing hasNext stops the scroll listener from requesting further pages until the
            // view model sets it again.
            viewModel.hasNext = false
            viewModel.page = 1
            viewModel.loadItems()
        }
    }

    override fun loadNextPage() {
        viewModel.page += 1
        viewModel.loadItems()
    }

    /**
     * EventBus delivers StoreBookPurchaseSuccessEvent to this method because of its onEvent name;
     * every row is rebound to reflect the purchase.
     */
    fun onEvent(event: StoreBookPurchaseSuccessEvent) {
        adapter?.notifyDataSetChanged()
    }

    override fun getScreenName(): String {
        return "sticker_history"
    }

    override fun onResume() {
        super.onResume()
        LineAnalyticsUtil.logScreen("sticker_history", null)
    }

    override fun onStickerItemClick(item: StickerHistoryData) {
        if (LineUtils.isLineInstalled(activity)) {
            Utils.openUrl(activity, item.line_shop_url, null, false)
        } else {
            LineUtils.openLineMarket(activity)
        }
    }

    override fun onBookStatusChanged(book: Book) {
        adapter!!.notifyDataSetChanged()
    }

    inner class AutoPagingRecyclerViewScrollListener : RecyclerView.OnScrollListener() {

        /**
         * Together with the fixed 5 below, a fetch starts once the last visible position is within
         * 7 of the end.
         */
        private val prefetchThreshold = 2

        /**
         * Makes the offline snackbar appear once per run of offline fetch attempts; the flag
         * resets after a request is sent.
         */
        private var isErrorShown = false

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> intervalCheck.updateAccessTime()
                RecyclerView.SCROLL_STATE_DRAGGING -> {}
                RecyclerView.SCROLL_STATE_SETTLING -> {}
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                ?: return

            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

            val itemCount = layoutManager.itemCount

            val isFull = lastVisibleItemPosition - firstVisibleItemPosition + 1 != 0
            // Example: with 30 items the bound is 30 - 2 - 5 = 23, so a fetch triggers once
            // lastVisibleItemPosition reaches 22, provided nothing is loading and hasNext is true.
            val fetchFlag =
                isFull && (lastVisibleItemPosition + 1 >= (itemCount - prefetchThreshold) - 5) && (!this@StickerHistoryFragment.isLoading && viewModel.hasNext)

            // need fetch add or update data
            if (fetchFlag) {
                // Offline, the page is not advanced, so the same page is tried on a later scroll.
                if (LineManga.getInstance().isNetworkAvailable()) {
                    viewModel.page += 1
                    viewModel.loadItems()
                    isErrorShown = false
                } else if (!isErrorShown) {
                    showSnackBarForFragment(getString(R.string.network_error), null, null, null)
                    isErrorShown = true
                }
            }
        }
    }

    companion object {

        private const val DEFAULT_POSITION: Int = 0
    }
}
