/*
 * Shows one sort order's comments in a RecyclerView and loads further pages from an
 * activity-scoped CommentListViewModel. The first page is requested when the fragment's activity
 * is created, and later pages are requested as the list scrolls near its end. Results reach the
 * list through CommentListUpdateCallback, which observes that sort type's LiveData. Report taps
 * open UserReportActivity, and a snackbar appears when it returns RESULT_OK.
 */
package jp.quatenex.linemanga.android.ui.comment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Comment
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.SortType
import jp.quatenex.linemanga.android.data.userreport.UserReportType
import jp.quatenex.linemanga.android.databinding.FragmentCommentListBinding
import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportActivity
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment

/**
 * The fragment passes itself to the adapter as the OnClickCommentReport handler, so report taps
 * from rows arrive in onReport.
 */
class CommentListFragment : Fragment(), OnClickCommentReport {

    /**
     * The binding is null before onCreateView and after onDestroyView, so every use goes through a
     * safe call.
     */
    internal var binding: FragmentCommentListBinding? = null
    internal var adapter: CommentListRecyclerAdapter? = null

    /**
     * Scoped to the activity, so every fragment in that activity shares one ViewModel and one set
     * of loaded pages per sort type.
     */
    private val viewModelLazy by activityViewModels<CommentListViewModel>()
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED.
     */
    private val userReportLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val message = getString(R.string.user_report_done)
            showSnackBarForFragment(message = message)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentCommentListBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy while the fragment instance
        // lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.commentList?.apply {
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            // The adapter is also stored on the fragment so that loadNextPage and the scroll
            // listener can reach it.
            adapter = CommentListRecyclerAdapter(this@CommentListFragment.viewLifecycleOwner, viewModel, sortType, this@CommentListFragment).also {
                this@CommentListFragment.adapter = it
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // This is the same RecyclerView as the onScrolled parameter, captured under a name
                // that the parameter then shadows.
                private val recyclerView = this@apply
                private val fragment = this@CommentListFragment

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val itemCount = recyclerView.adapter?.itemCount ?: 0
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                    // This is really one past the last visible index. For example, first visible
                    // 30 plus 10 child views gives 40.
                    val lastVisibleIndex = layoutManager.findFirstVisibleItemPosition() + this.recyclerView.childCount

                    // Returns early while the list ends with a FOOTER row. loadNextPage asks the
                    // adapter to show the footer before each request.
                    val lastItem = fragment.adapter?.currentList?.lastOrNull()
                    if (lastItem?.type == CommentListRecyclerAdapter.ListItemType.FOOTER) {
                        // 最後に到達済みの場合はなにもしない
                        return
                    }

                    val viewModel = fragment.viewModel
                    val sortType = fragment.sortType
                    val resultLiveData = viewModel.commentListDataByType[sortType]
                    val result = resultLiveData?.value

                    if (result?.hasNext == true) {
                        // Loads when fewer than 20 rows remain beyond the visible end. For
                        // example, 55 items minus 20 gives 35, which is below 40, so it loads. An
                        // empty list is left to the first load in onActivityCreated.
                        if (itemCount != 0 && itemCount - 20 < lastVisibleIndex) {
                            fragment.loadNextPage()
                        }
                    }
                }
            })
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.commentListDataByType[sortType]
            ?.observe(viewLifecycleOwner, CommentListUpdateCallback(this, 1))

        // A null value means this sort type has not been fetched yet. A kept ViewModel that
        // already holds data is not reloaded.
        val result = viewModel.commentListDataByType[sortType]
        if (result != null && result.value == null) {
            // 初回の取得
            loadNextPage()
        }
    }

    fun loadNextPage() {
        adapter?.setFooterVisible(true)
        val viewModel = viewModel
        val sortType = sortType
        viewModel.loadNextPageCommentList(sortType)
    }

    /**
     * Read from arguments on each access. A missing arguments bundle falls back to POST.
     */
    private val sortType: SortType
        get() = arguments?.getInt(KEY_SORT_TYPE)?.let { SortType.valueOf(it) } ?: SortType.POST

    private val viewModel: CommentListViewModel get() = viewModelLazy

    override fun onReport(comment: Comment) {
        // Only BOOK and INDIES_BOOK items can be reported. Any other item type makes the tap do
        // nothing.
        val bookItemType = when (viewModel.itemType) {
            ItemType.BOOK -> ItemType.BOOK
            ItemType.INDIES_BOOK -> ItemType.INDIES_BOOK
            else -> return
        }

        val reportType = UserReportType.COMMENT
        val commentId = comment.id
        val targetCommentBody = comment.body

        val intent = Intent(requireContext(), UserReportActivity::class.java).apply {
            putExtra("reportType", reportType)
            putExtra("itemType", bookItemType)
            putExtra("commentId", commentId)
            putExtra("targetCommentBody", targetCommentBody)
        }
        userReportLauncher.launch(intent)
    }

    companion object {
        private const val KEY_SORT_TYPE = "KEY_SORT_TYPE"
    }
}
