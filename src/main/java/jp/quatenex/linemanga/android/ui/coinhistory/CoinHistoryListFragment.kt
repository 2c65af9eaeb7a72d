/*
 * Shows a paged list of coin history entries for one history type taken from the fragment
 * arguments, and loads further pages as the user scrolls near the end. The view model is built
 * from an injected factory plus that type. Its loaded-history, loading and error LiveData drive
 * adapter refreshes, the parent fragment's progress bar and an error message. The first page is
 * requested from onResume only while nothing is loaded, and later pages come from the scroll
 * listener through loadNextPage. The view binding is held only between onCreateView and
 * onDestroyView.
 */
package jp.quatenex.linemanga.android.ui.coinhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.CoinHistoryType
import jp.quatenex.linemanga.android.databinding.CoinHistoryListFragmentBinding
import jp.quatenex.linemanga.android.fragment.BaseAutoPagingListFragment
import jp.quatenex.linemanga.android.ui_core.extensions.invoke
import jp.quatenex.linemanga.android.ui_core.extensions.showMessage
import jp.quatenex.linemanga.android.ui_core.livedata.EventObserver
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
internal class CoinHistoryListFragment : BaseAutoPagingListFragment() {

    @Inject
    lateinit var viewModelFactory: CoinHistoryListViewModel.Factory
    /**
     * The factory needs historyType, so the argument is read the first time the view model is
     * accessed, which happens no earlier than onViewCreated or onResume.
     */
    private val viewModel by viewModels<CoinHistoryListViewModel> {
        CoinHistoryListViewModel.provideFactory(viewModelFactory, historyType)
    }
    private val historyType by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The type is stored in the arguments as an Int under "history_type" and is mapped back
        // with CoinHistoryType.valueOf.
        CoinHistoryType.valueOf(arguments?.getInt("history_type"))
    }
    private lateinit var coinHistoryListAdapter: CoinHistoryListAdapter
    private var binding: CoinHistoryListFragmentBinding? = null
    /**
     * True only when the view is recreated from a bundle written by onSaveInstanceState.
     */
    private var isRestored = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return CoinHistoryListFragmentBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference here means the destroyed view hierarchy is not held while the
        // fragment instance lives on.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        with(viewModel) {
            // The page is loaded only when no history is loaded yet, so resuming a screen that
            // already has data keeps its pages and scroll position instead of reloading page 1.
            if (loadedCoinHistory.value == null) {
                loadPage(1)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("is_restored", true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isRestored = savedInstanceState?.getBoolean("is_restored", false) ?: false
        binding.invoke {
            viewModel = this@CoinHistoryListFragment.viewModel
            fragment = this@CoinHistoryListFragment
            lifecycleOwner = viewLifecycleOwner
            recyclerview.let { recyclerView ->
                coinHistoryListAdapter =
                    CoinHistoryListAdapter(
                        historyType,
                        this@CoinHistoryListFragment.viewModel,
                        viewLifecycleOwner
                    ).apply {
                        // RecyclerView holds back restoring the saved scroll position until the
                        // adapter has items, so a restored list does not jump to the top before
                        // its data arrives.
                        stateRestorationPolicy =
                            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
                    }
                recyclerView.adapter = coinHistoryListAdapter
                recyclerView.addOnScrollListener(AutoPagingRecyclerViewScrollListener())
            }
        }
        viewModel.loadedCoinHistory.observe(viewLifecycleOwner) {
            // The whole list is redrawn on every emission, whether a new page was appended or the
            // first page was replaced.
            coinHistoryListAdapter.notifyDataSetChanged()
        }
        // The progress bar lives in the parent fragment's layout
        val progressBar = parentFragment?.view?.findViewById<View>(R.id.progress) as? ProgressBar
        // Assigning isLoading also gates the scroll listener, so no second page request starts
        // while one is in flight. If the parent has no ProgressBar with that id, only the
        // visibility change is skipped.
        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            isLoading = loading
            progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
        }
        viewModel.errorEvent.observe(viewLifecycleOwner, EventObserver {
            activity?.showMessage(getString(R.string.error_default_message))
        })
    }

    override fun loadNextPage() {
        with(viewModel) {
            if (loadedCoinHistory.value != null) {
                // For example, currentPage 2 leads to loadPage(3).
                loadPage((loadedCoinHistory.value?.currentPage ?: 0) + 1)
            }
        }
    }

    override fun getScreenName(): String? = null

    fun scrollToTop() {
        binding.invoke {
            recyclerview.smoothScrollToPosition(0)
        }
    }

    inner class AutoPagingRecyclerViewScrollListener : RecyclerView.OnScrollListener() {
        private var errorShown = false

        /**
         * Example: with 20 items, endPosition is 17, and a load fires once the last visible
         * position reaches 11 (11 + 1 >= 17 - 5). It also needs no load in progress and
         * hasNextPage true.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            var shouldLoad = false
            layoutManager?.let {
                val firstVisiblePosition = it.findFirstVisibleItemPosition()
                val lastVisiblePosition = it.findLastVisibleItemPosition()

                val visibleItems = lastVisiblePosition - firstVisiblePosition + 1
                val loadThreshold = 5
                val totalItems = it.itemCount
                val endPosition = totalItems - 3
                if (visibleItems != 0 && lastVisiblePosition + 1 >= endPosition - loadThreshold && !isLoading) {
                    if (viewModel.loadedCoinHistory.value?.hasNextPage == true) {
                        shouldLoad = true
                    }
                }
            }

            if (shouldLoad) {
                if (LineManga.getInstance().isNetworkAvailable()) {
                    loadNextPage() // Load next page
                    errorShown = false
                } else if (!errorShown) {
                    activity?.showMessage(getString(R.string.network_error))
                    errorShown = true
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> intervalCheck.updateAccessTime()
                RecyclerView.SCROLL_STATE_DRAGGING -> sendImpEvent()
            }
        }
    }

    /**
     * False until a page is loaded, and whenever hasNextPage is false or null.
     */
    override fun canLoadMore() = viewModel.loadedCoinHistory.value?.hasNextPage ?: false

    companion object
}
