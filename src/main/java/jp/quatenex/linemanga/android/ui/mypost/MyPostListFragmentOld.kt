/*
 * Shows a paged list of MyComment posts, opens the related book or product when a row is tapped,
 * asks for confirmation before deleting, and shows a report notice fragment over the activity
 * content. MyPostListViewModel holds the data and the paging counters. The fragment observes the
 * view model's loading state and comment LiveData, and collects its events flow, turning delete
 * results into local broadcasts or toasts. The inner scroll listener drives paging. The
 * notificationShowing flag links onReportClick, onBackPressed2 and commentDeleteListener, so that
 * both Back and a delete remove the notice.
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
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.MyComment
import jp.quatenex.linemanga.android.databinding.MyPostListFragmentBinding
import jp.quatenex.linemanga.android.extensions.handleAppError
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.postnotification.MyPostNotificationFragmentOld
import jp.quatenex.linemanga.android.ui_core.extensions.openToast
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class MyPostListFragmentOld : Hilt_MyPostListFragmentOld(), MyPostListItemClickListener {

    /**
     * Both binding and adapter exist only between onCreateView and onDestroyView, and are null
     * outside that span.
     */
    internal var binding: MyPostListFragmentBinding? = null
    internal var adapter: MyPostListRecyclerAdapter? = null
    /**
     * Set to true only after the notice fragment is pushed, so that Back pops it instead of
     * running the default handling.
     */
    private var notificationShowing = false

    override fun getScreenName(): String = "post_history"

    override fun loadNextPage() {
        // The page is advanced before loadPost(false) is called, so the load runs after the
        // counter has moved on.
        viewModel.page++
        viewModel.loadPost(false)
    }

    /**
     * While the notice is showing, Back pops the top back-stack entry (the notice added in
     * onReportClick), clears the flag and returns true to consume the event.
     */
    override fun onBackPressed2(): Boolean = if (notificationShowing) {
        requireActivity().supportFragmentManager.popBackStack()
        notificationShowing = false
        true
    } else {
        super.onBackPressed2()
    }

    override fun onItemClick(myPost: MyComment) {
        // A post whose entity is null does nothing. Item types other than BOOK and INDIES_BOOK are
        // also ignored.
        myPost.entity?.let { entity ->

            when (ItemType.Companion.valueOf(entity.type)) {
                ItemType.BOOK -> {
                    // A periodic book opens by productId, and any other book opens by its own id.
                    if (entity.isPeriodic) {
                        openProductDetailById(entity.productId)
                    } else {
                        openBookById(entity.id)
                    }
                }
                ItemType.INDIES_BOOK -> {
                    openIndiesProductById(entity.productId)
                }
                else -> {}
            }
        }
    }

    override fun onDeleteClick(comment: MyComment) {
        // The dialog's click listener calls deleteComment. Success or failure comes back through
        // viewModel.events, which onViewCreated handles.
        CommonDialog.DialogBuilder()
            .setMessage(
                getString(R.string.post_delete_confirm)
            )
            .setNegativeButton(
                getString(R.string.cancel)
            )
            .setPositiveButton(
                getString(R.string.delete)
            )
            .setOnClickListener { _, _ ->
                viewModel.deleteComment(comment)
            }
            .show(
                childFragmentManager, "CONFIRM_TO_DELETE"
            )
    }

    @Suppress("ktlint:no-multi-spaces")
    override fun onReportClick(comment: MyComment) {
        // The row is marked read and redrawn before the notice opens. The adapter!! call means
        // this must run while the view exists.
        if (!comment.isRead) {
            comment.isRead = true
            adapter!!.updateComment(comment)
        }
        val reportId = comment.reportId
        val noticeFragment: MyPostNotificationFragmentOld = MyPostNotificationFragmentOld().apply {
            this.arguments = bundleOf("key_report_id" to reportId)
            // The notice fragment shares this fragment's delete listener, so a delete inside the
            // notice closes the notice and refreshes this list.
            this.commentDeleteListener = this@MyPostListFragmentOld.commentDeleteListener
        }

        val hideView = requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content)
        // Show the notification fragment over the activity content.
        requireActivity().supportFragmentManager.beginTransaction()
            .add(hideView.id, noticeFragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
        // Without this flag, Back would not pop the notice through onBackPressed2.
        notificationShowing = true
    }

    override fun canLoadMore(): Boolean = viewModel.hasNext

    /**
     * This view model is scoped to the fragment, so it outlives view recreation. The page, hasNext
     * and the LiveData all survive onDestroyView.
     */
    private val viewModel by viewModels<MyPostListViewModel>()

    /**
     * The receiver is registered on attach and unregistered on every detach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val intentFilter = IntentFilter().apply {
            addAction("filter_comment_delete")
            addAction("filter_review_delete")
            addAction("filter_comment_create")
            addAction("filter_review_create")
        }
        // Registers for the four comment and review create/delete actions, including the delete
        // actions that this fragment itself sends from onViewCreated.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(broadcastReceiver, intentFilter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = MyPostListFragmentBinding.inflate(inflater, container, false).also {
            it.postRecyclerView.addOnScrollListener(AutoPagingRecyclerViewScrollListener())
            it.postRecyclerView.layoutManager = LinearLayoutManager(requireActivity())
            adapter =
                MyPostListRecyclerAdapter(
                    viewModel.loadingStateLiveData,
                    viewLifecycleOwner,
                    this
                )
            // With PREVENT_WHEN_EMPTY, the saved scroll position is restored only once the adapter
            // has items, not against the empty list shown before the first load.
            adapter!!.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            it.postRecyclerView.adapter = adapter
            it.title.setClickListener {
                // Uses binding? because this click can arrive after onDestroyView has nulled the
                // binding.
                binding?.postRecyclerView?.smoothScrollToPosition(0)
            }
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        adapter = null
    }

    override fun onDetach() {
        // requireActivity throws when the fragment has no activity, so the unregister call runs
        // only while one is attached.
        if (activity != null) {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(
                broadcastReceiver
            )
        }
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        LineAnalyticsUtil.logScreen("post_history", null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are tied to viewLifecycleOwner, so they stop before onDestroyView nulls
        // binding and adapter.
        viewModel.loadingStateLiveData.observe(
            viewLifecycleOwner, // use viewLifecycleOwner for manipulate binding
            OnPostLoadedAction(this)
        )
        viewModel.commentsLiveData.observe(
            viewLifecycleOwner,
            MyPostCollectedAction(this)
        )

        // The collection is launched in the view lifecycle scope and is cancelled when the view is
        // destroyed.
        viewModel.events.onEach {
            when (it) {
                is MyPostEvent.BookCommentDeleted -> {
                    LocalBroadcastManager.getInstance(requireActivity())
                        .sendBroadcast(Intent("filter_comment_delete"))
                }
                is MyPostEvent.ReviewCommentDeleted -> {
                    val deleteIntent = Intent("filter_review_delete")
                    // The book id extra is added only when entityId is not null. Otherwise the
                    // broadcast carries only the action.
                    it.entityId?.let { id ->
                        deleteIntent.putExtra("review_delete_book_id", id)
                    }
                    LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(deleteIntent)
                }
                is MyPostEvent.DeleteFailed -> {
                    openToast(getString(R.string.error_delete_failed), null, null, null)
                }
                is MyPostEvent.LoadPostFailed -> {
                    handleAppError(it.error)
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * When a delete happens inside the notice, this listener pops the notice, clears the flag and
     * reloads the list through refresh.
     */
    private val commentDeleteListener = object : MyPostNotificationFragmentOld.CommentDeleteListener {
        override fun onDelete() {
            requireActivity().supportFragmentManager.popBackStack()
            notificationShowing = false
            viewModel.refresh()
        }
    }

    inner class AutoPagingRecyclerViewScrollListener : RecyclerView.OnScrollListener() {

        private val PREFETCH_THRESHOLD = 2

        private var networkErrorShown = false

        /**
         * Loads the next page once the last visible row is within PREFETCH_THRESHOLD + 5 rows of
         * the end of the list.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager? ?: return

            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            val visibleCount = layoutManager.findLastVisibleItemPosition() - firstVisible + 1
            if (visibleCount == 0) return

            val totalItemCount = layoutManager.itemCount
            // Start loading a few items before the end of the list is reached.
            val isNeedLoadMore = totalItemCount - PREFETCH_THRESHOLD - 5 <= visibleCount + firstVisible

            // The isLoading and canLoadMore checks stop repeated scroll events from queuing
            // duplicate page requests.
            if (isNeedLoadMore && !isLoading && canLoadMore()) {
                if (LineManga.getInstance().isNetworkAvailable()) {
                    loadNextPage()
                    networkErrorShown = false
                } else if (!networkErrorShown) {
                    openToast(getString(R.string.network_error), null, null, null)
                    networkErrorShown = true
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                // The access time is refreshed only when scrolling comes to rest, not on every
                // onScrolled call.
                RecyclerView.SCROLL_STATE_IDLE -> intervalCheck.updateAccessTime()
            }
        }
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // No action is taken on these broadcasts.
            if (!isResumed) return
        }
    }
}
