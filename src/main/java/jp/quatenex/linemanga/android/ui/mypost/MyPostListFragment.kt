/*
 * Shows a paged RecyclerView of MyComment posts backed by MyPostListViewModel. The view model's
 * LiveData fills the list and switches between the empty view and the list, while its events flow
 * is turned into local broadcasts, snackbars or app error handling. Scrolling near the bottom
 * advances viewModel.page and loads the next page until hasNext is false. Row taps open book,
 * product or report screens, and deletes go through a confirmation dialog. A local broadcast
 * receiver is registered in onAttach and removed in onDetach, and a fragment result refreshes the
 * list after a reported post is deleted.
 */
package jp.quatenex.linemanga.android.ui.mypost

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.AndroidEntryPoint

import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.MyComment
import jp.quatenex.linemanga.android.databinding.MyPostListFragmentBinding
import jp.quatenex.linemanga.android.extensions.handleAppError
import jp.quatenex.linemanga.android.fragment.BaseAutoPagingListFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.postnotification.MyPostNotificationFragment
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class MyPostListFragment : BaseAutoPagingListFragment(), MyPostListItemClickListener {
    private var binding: MyPostListFragmentBinding? = null
    /**
     * Internal so PostLoadedBindingUpdater can read the item count; it is null outside the view's
     * lifetime.
     */
    internal var adapter: MyPostListRecyclerAdapter? = null
    private val viewModel: MyPostListViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val intentFilter = IntentFilter()
        intentFilter.addAction("filter_comment_delete")
        intentFilter.addAction("filter_review_delete")
        intentFilter.addAction("filter_comment_create")
        intentFilter.addAction("filter_review_create")
        // Registered on the activity's LocalBroadcastManager; onDetach unregisters the same
        // receiver instance.
        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(broadcastReceiver, intentFilter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is set in onCreate, so it lives for the fragment rather than the view, and
        // any "reported_post_deleted" result reloads the posts.
        setFragmentResultListener("reported_post_deleted") { _, _ ->
            viewModel.refresh()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.my_post_list_fragment,
            container,
            false
        )
        binding!!.postRecyclerView.addOnScrollListener(AutoPagingRecyclerViewScrollListener())
        binding!!.postRecyclerView.layoutManager = LinearLayoutManager(requireActivity())
        adapter = MyPostListRecyclerAdapter(
            loadingState = viewModel.loadingStateLiveData,
            owner = viewLifecycleOwner,
            itemClickListener = this
        ).apply {
            // PREVENT_WHEN_EMPTY holds back restoring the scroll position until the adapter has
            // items, so a restored position is not lost on an empty first layout.
            setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
        }
        binding!!.postRecyclerView.adapter = adapter
        // Tapping the title scrolls the list back to the top
        ViewUtils.setOnClickAction(
            binding!!.title
        ) {
            binding?.postRecyclerView?.smoothScrollToPosition(
                0
            )
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both are cleared so the fragment keeps no views after its view is destroyed; the
        // observers below are bound to viewLifecycleOwner, so they stop before this point.
        binding = null
        adapter = null
    }

    override fun onDetach() {
        // The activity check comes first because requireActivity throws when the fragment has no
        // activity. The receiver is removed on every detach, undoing the registration in onAttach.
        if (activity != null) {
            LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(broadcastReceiver)
        }
        super.onDetach()
    }

    override fun getScreenName(): String {
        // The same "post_history" name is logged in onResume.
        return "post_history"
    }

    override fun onResume() {
        super.onResume()
        LineAnalyticsUtil.logScreen(
            "post_history",
            null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadingStateLiveData.observe(viewLifecycleOwner) {
            // Runs on every loading-state change, so the empty view is re-evaluated against the
            // adapter's current item count.
            PostLoadedBindingUpdater(this).invoke(
                binding!!
            )
        }
        viewModel.commentsLiveData.observe(viewLifecycleOwner) {
            adapter?.run {
                // reset before addAll makes each emission replace the whole list rather than
                // append to it.
                reset()
                addAll(it)
            }
        }

        // Collected in the view lifecycle scope, so events stop being handled once the view is
        // destroyed.
        viewModel.events.onEach { event -> handleEvent(event) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun handleEvent(event: MyPostEvent) {
        when (event) {
            is MyPostEvent.BookCommentDeleted -> {
                // The entityId of a deleted book comment is not passed on; the broadcast carries
                // no extras.
                LocalBroadcastManager.getInstance(requireActivity())
                    .sendBroadcast(Intent("filter_comment_delete"))
            }

            is MyPostEvent.ReviewCommentDeleted -> {
                val intent = Intent("filter_review_delete")
                // The book id extra is added only when present, so receivers must handle an intent
                // without "review_delete_book_id".
                if (event.entityId != null) {
                    intent.putExtra("review_delete_book_id", event.entityId)
                }
                LocalBroadcastManager.getInstance(requireActivity())
                    .sendBroadcast(intent)
            }

            MyPostEvent.DeleteFailed -> {
                showSnackBarForFragment(
                    getString(
                        R.string.error_delete_failed
                    )
                )
            }

            is MyPostEvent.LoadPostFailed -> {
                handleAppError(event.error)
            }
        }
    }

    override fun loadNextPage() {
        // The page is advanced before loadPost, so the call runs with the incremented page number.
        viewModel.page++
        viewModel.loadPost(false)
    }


    override fun onItemClick(comment: MyComment) {
        // Posts without an entity ignore the tap, and types other than BOOK and INDIES_BOOK also
        // do nothing.
        comment.entity?.let { entity ->
            when (ItemType.Companion.valueOf(entity.type)) {
                ItemType.BOOK -> {
                    // Periodic books open by productId on the product detail screen; other books
                    // open by their own id.
                    if (entity.isPeriodic) {
                        openProductDetailById(entity.productId)
                    } else {
                        openBookById(entity.id)
                    }
                }

                ItemType.INDIES_BOOK -> openIndiesProductById(entity.productId)
                else -> {}
            }
        }
    }

    override fun onDeleteClick(comment: MyComment) {
        val builder = CommonDialog.DialogBuilder()
        builder.dialog.message = getString(R.string.post_delete_confirm)
        builder.dialog.negativeButtonText = getString(R.string.cancel)
        builder.setPositiveTextAndShow(getString(R.string.delete))
        // Deletion happens only on the positive button; cancelling leaves the post unchanged.
        builder.setPositiveClickListener {
            viewModel.deleteComment(comment)
        }
        builder.dialog.show(childFragmentManager, "CONFIRM_TO_DELETE")
    }

    override fun onReportClick(comment: MyComment) {
        // An unread post is marked read and its row redrawn before the report screen opens, so the
        // list reflects the change when the user returns.
        if (!comment.isRead) {
            comment.isRead = true
            adapter!!.updateComment(comment)
        }
        val reportId = comment.reportId
        val f = MyPostNotificationFragment().apply {
            arguments = bundleOf(Pair("key_report_id", reportId))
        }
        (activity as? LineMangaMainActivity)?.addFragment(f)
    }

    override fun canLoadMore(): Boolean {
        // Read by the scroll listener to stop paging once the view model reports no further pages.
        return viewModel.hasNext
    }

    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!isResumed) {
                // Nothing is done with the broadcast while the fragment is not resumed
            }
        }
    }

    inner class AutoPagingRecyclerViewScrollListener : RecyclerView.OnScrollListener() {
        private val prefetchThreshold =
            2
        /**
         * Keeps the offline snackbar to one per offline spell; it resets after the next page
         * request goes out.
         */
        private var networkErrorShown = false
        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            if (layoutManager != null) {
                val firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
                val lastVisiblePos = layoutManager.findLastVisibleItemPosition()
                // Example: with 20 items, bottomThreshold is 18, and the check below needs
                // lastVisiblePos + 1 >= 13, so paging starts once item 12 is visible.
                val bottomThreshold = layoutManager.itemCount - prefetchThreshold
                var fetchNextPage = false
                // The number of visible rows, counted from the first and last visible positions.
                val itemHeight = lastVisiblePos - firstVisiblePos + 1
                // Paging also waits while isLoading is set and while canLoadMore is false.
                if (itemHeight != 0 && lastVisiblePos + 1 >= bottomThreshold - 5 && !isLoading
                    && canLoadMore()
                ) {
                    fetchNextPage = true
                }
                if (fetchNextPage) {
                    if (LineManga.getInstance().isNetworkAvailable()) {
                        loadNextPage()
                        networkErrorShown = false
                    } else if (!networkErrorShown) {
                        this@MyPostListFragment.showSnackBarForFragment(
                            getString(R.string.network_error)
                        )
                        networkErrorShown = true
                    }
                }
            }
        }

        override fun onScrollStateChanged(
            recyclerView: RecyclerView,
            newState: Int
        ) {
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                }

                // Each time scrolling comes to rest, intervalCheck's access time is updated.
                RecyclerView.SCROLL_STATE_IDLE -> intervalCheck.updateAccessTime()
            }
        }
    }
}
