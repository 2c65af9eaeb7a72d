/*
 * Shows a paged list of book reviews for one sort type, POST or IINE, chosen by a fragment
 * argument. The ReviewViewModel is taken from the parent fragment and holds a loader and a
 * loading-state LiveData for each sort type; this fragment uses only the pair that matches its own
 * type. The first page is requested in onActivityCreated, and later pages come from loadNextPage
 * or from the scroll listener as the list nears its end. Results reach the view through observers
 * set up in onViewCreated, which rebuild the adapter and show or hide the empty and progress
 * views. The binding and adapter exist only between onCreateView and onDestroyView, which is why
 * every access to them is null-safe.
 */
package jp.quatenex.linemanga.android.ui.review

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.userreport.UserReportType
import jp.quatenex.linemanga.android.databinding.ReviewListFragmentBinding
import jp.quatenex.linemanga.android.fragment.BaseAutoPagingListFragment
import jp.quatenex.linemanga.android.ui.data.ReviewUIModel
import jp.quatenex.linemanga.android.ui.paging.AutoPagingLoadingStateNotifiable
import jp.quatenex.linemanga.android.ui.userreport.UserReportActivity
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.utils.SortType
import kotlinx.coroutines.launch

class ReviewListFragment : BaseAutoPagingListFragment() {

    // Whether more reviews can be loaded
    override fun canLoadMore(): Boolean =
        when (reviewSortType) {
            // Each sort type reads its own loader's hasNext, so the two lists page independently
            // even though they share one view model.
            SortType.POST -> viewModel.postLoader.hasNext
            SortType.IINE -> viewModel.iineLoader.hasNext
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Every page request, from here, loadNextPage or the scroll listener, passes the current
        // sort type, so the view model decides which loader advances.
        viewModel.loadBookReviewList(reviewSortType)
    }

    override fun getScreenName(): String? = null

    override fun loadNextPage() {
        viewModel.loadBookReviewList(reviewSortType)
    }

    // ---
    // The follows are view-related things

    var binding: ReviewListFragmentBinding? = null
    private var adapter: ReviewRecyclerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate<ReviewListFragmentBinding>(inflater, R.layout.review_list_fragment, container, false)
        binding?.postReview?.let { button ->
            ViewUtils.setOnClickAction(button) { view ->
                if (view != null) {
                    clickListener.onClick(view)
                }
            }
        }

        // Currently, we support two sort types of review list.
        // Therefore it receives data source live data depending on a sort type of review list.
        val loadingStateLiveData = if (reviewSortType == SortType.POST) {
            // The adapter gets the same loading state that onViewCreated observes for this sort
            // type.
            viewModel._loadingStateForPost
        } else {
            viewModel._loadingStateForIine
        }

        // The adapter gets viewLifecycleOwner, so its observation of loading state ends when the
        // view is destroyed, not when the fragment is.
        adapter = ReviewRecyclerAdapter(loadingStateLiveData, viewLifecycleOwner, reviewItemClickListener)

        // The listener reads the layout manager on every scroll and does nothing while it is null,
        // so attaching it before the layout manager is set is harmless.
        binding?.list?.addOnScrollListener(AutoPagingRecyclerViewScrollListener())

        binding?.list?.adapter = adapter
        binding?.list?.layoutManager = LinearLayoutManager(requireContext())

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing these stops the fragment from holding a destroyed view hierarchy, for example
        // while it sits on the back stack. Later callbacks then reach only null-safe calls and do
        // nothing.
        binding = null
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are tied to viewLifecycleOwner, so they are registered again each time the
        // view is recreated. LiveData then redelivers its latest value, and the list is rebuilt
        // without a new request.
        when (reviewSortType) {
            SortType.POST -> {
                viewModel.postLoader.reviews.observe(viewLifecycleOwner, Observer { list -> refreshList(list) })
                viewModel._loadingStateForPost.observe(viewLifecycleOwner, Observer { state ->
                    updateLoadingState(state)
                })
            }
            SortType.IINE -> {
                viewModel.iineLoader.reviews.observe(viewLifecycleOwner, Observer { list -> refreshList(list) })
                viewModel._loadingStateForIine.observe(viewLifecycleOwner, Observer { state ->
                    updateLoadingState(state)
                })
            }
        }
    }

    /**
     * Each emission carries the full list, so the adapter is cleared and refilled instead of
     * appended to. The empty view is visible when the item count is 0, and a null adapter also
     * counts as 0.
     */
    private fun refreshList(reviews: List<ReviewUIModel>) {
        adapter?.reset()
        adapter?.addAll(reviews)
        adapter?.notifyDataSetChanged()

        binding?.empty?.let { empty ->
            ViewUtils.setVisible(empty, (adapter?.getDataItemCount() ?: 0) == 0)
        }
    }

    /**
     * The progress layout appears only for the initial load, so later page loads leave it
     * unchanged. Any state that is not loading hides it.
     */
    private fun updateLoadingState(loadingState: AutoPagingLoadingStateNotifiable.LoadingState) {
        if (loadingState.isLoading) {
            if (loadingState.isInitial) {
                binding?.progressLayout?.visibility = View.VISIBLE
            }
        } else {
            binding?.progressLayout?.visibility = View.GONE
        }
    }

    // RecyclerView's scroll listener to pre-load the next page
    inner class AutoPagingRecyclerViewScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Ensures the offline snackbar appears once per run of failed attempts. The flag is reset
         * as soon as a request is issued while online.
         */
        private var errorShown = false
        private val prefetchThreshold = 2

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // Record the last scroll time
                    intervalCheck.updateAccessTime()
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            if (layoutManager != null) {
                val firstItem = layoutManager.findFirstVisibleItemPosition()
                val lastItem = layoutManager.findLastVisibleItemPosition()
                // The threshold is subtracted from the adapter's item count. For example, with 20
                // items totalItemCount becomes 18, and the check below passes once lastItem + 1 >=
                // 13, that is, when position 12 or later is visible.
                val totalItemCount = layoutManager.itemCount - prefetchThreshold

                // When is the timing to load next items?
                // Load conditions are following.
                // - Not empty
                // - Not loading
                // - Remained items are below threshold
                // - More items can be loaded
                val is_load_required = if (lastItem - firstItem + 1 != 0) {
                    lastItem + 1 >= totalItemCount - 5 && !isLoading && canLoadMore()
                } else {
                    false
                }

                if (is_load_required) {
                    // Connectivity is checked before requesting, so scrolling while offline shows
                    // an error instead of starting a load.
                    if (LineManga.getInstance().isNetworkConnected()) {
                        viewModel.loadBookReviewList(reviewSortType)
                        errorShown = false
                    } else {
                        if (!errorShown) {
                            val errorMessage = getString(R.string.network_error)
                            showSnackBarForFragment(errorMessage, null, null, null)
                            errorShown = true
                        }
                    }
                }
            }
        }
    }

    // ---
    // As follows are some util methods and members

    private val viewModel: ReviewViewModel by createViewModelLazy(
        ReviewViewModel::class,
        { requireParentFragment().viewModelStore },
        factoryProducer = {
            (requireParentFragment() as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        })

    private val reviewSortType: SortType
        get() = SortType.valueOf(requireArguments().getInt("key_type"))

    private val clickListener = View.OnClickListener { }

    private val reviewItemClickListener = object : ReviewItemClickListener {

        override fun onReviewClicked(review: ReviewUIModel) {
            val builder = CommonDialog.DialogBuilder()
            builder.dialog.message = getString(R.string.review_delete_confirm)
            builder.setPositiveTextAndShow(getString(R.string.delete))
            val dialog = builder.dialog
            dialog.negativeButtonText = getString(R.string.cancel)
            dialog.positiveClickListener = View.OnClickListener { }
            // The dialog is shown through childFragmentManager under the tag confirmToDelete, so
            // it belongs to this fragment rather than to the activity.
            dialog.show(childFragmentManager, "confirmToDelete")
        }

        override fun onIineClicked(review: ReviewUIModel) {
            // The activity check prevents starting the report screen after the fragment has been
            // detached. The report type, item type, review id and review body are passed as
            // extras.
            if (activity != null) {
                val intent = Intent(requireActivity(), UserReportActivity::class.java)
                intent.putExtra("reportType", UserReportType.COMMENT)
                intent.putExtra("itemType", ItemType.BOOK)
                intent.putExtra("reviewId", review.id)
                intent.putExtra("targetCommentBody", review.body)
                startActivity(intent)
            }
        }

        override fun onReviewMenuClicked(review: ReviewUIModel) {
            // isProcessing is set synchronously, before the coroutine starts, so a second tap
            // arriving before the toggle runs is rejected. The user's own posts never trigger the
            // toggle. The work runs in viewModelScope, so it continues even if this view is
            // destroyed.
            if (!viewModel.isProcessing && !review.isMyselfPost) {
                viewModel.isProcessing = true
                viewModel.viewModelScope.launch { viewModel.toggleReviewIine(review) }
            }
        }
    }

    companion object
}
