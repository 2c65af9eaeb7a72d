/*
 * Hosts a Compose screen listing the user's own posts and review comments, wiring its callbacks to
 * navigation, local broadcasts and analytics. A local broadcast receiver, registered on attach,
 * listens for comment and review create or delete actions. If one arrives while the fragment is
 * not resumed, it only sets a pending flag on the view model. The next onResume consumes that flag
 * with a single reload. A fragment result for a deleted reported post reloads at once, and
 * deletions made here are broadcast to every receiver registered for those actions.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.MyComment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.ui_core.extensions.isFragmentActive

class MyPostListFragment : Hilt_MyPostListFragment() {

    val viewModel: MyPostListViewModel by viewModels()

    override fun getTabTitle(): String = "post_history"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val intentFilter = IntentFilter().apply {
            addAction("filter_comment_delete")
            addAction("filter_review_delete")
            addAction("filter_comment_create")
            addAction("filter_review_create")
        }
        // Registration happens in onAttach, before onCreate, so actions sent while this fragment
        // sits behind a pushed page are still caught.
        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(broadcastReceiver, intentFilter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This reloads straight away rather than waiting for resume, unlike the broadcast path.
        setFragmentResultListener("reported_post_deleted") { _, _ ->
            viewModel.reload(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition is tied to the fragment's view lifecycle, so it is disposed when the
        // view is destroyed on the back stack and rebuilt with the view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            MangaTheme(false) {
                Surface {
                    // Both delete callbacks ignore their argument and broadcast only the action
                    // name. This fragment's own receiver ignores these broadcasts while it is
                    // resumed.
                    MyPostListScreen(
                        viewModel,
                        onBackButtonClick = ::finish,
                        onItemBaseClick = ::showBookDetails,
                        onItemNotificationClick = ::openPostNotificationPage,
                        onBookCommentDeleted = { _ ->
                            LocalBroadcastManager.getInstance(requireActivity())
                                .sendBroadcast(Intent("filter_comment_delete"))
                        },
                        onReviewCommentDeleted = { _ ->
                            LocalBroadcastManager.getInstance(requireActivity())
                                .sendBroadcast(Intent("filter_review_delete"))
                        },
                        onDeleteFailed = {
                        },
                        onLoadFailed = this@MyPostListFragment::handleThrowable,
                    )
                }
            }
        }
    }

    private fun showBookDetails(comment: MyComment) {
        comment.entity?.let {
            // A null entity or any item type other than BOOK and INDIES_BOOK does nothing.
            // Periodic books open by product id, and other books open by their id string.
            when (ItemType.Companion.valueOf(it.type)) {
                ItemType.BOOK -> if (it.isPeriodic) openProductById(it.productId) else openBookByIdString(
                    it.id
                )

                ItemType.INDIES_BOOK -> openIndiesProductById(it.productId)
                else -> Unit
            }
        }
    }

    private fun openPostNotificationPage(comment: MyComment) {
        // The notification is marked read before the detail page is pushed, and the report id
        // travels under "key_report_id".
        viewModel.markNotificationRead(comment)
        val reportId = comment.reportId
        pushFragment(
            MyPostNotificationFragment().apply {
                arguments = bundleOf(
                    "key_report_id" to reportId
                )
            })
    }

    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Events that arrive while the fragment is resumed change nothing. Any number of
            // events before the next resume collapse into one pending refresh.
            if (this@MyPostListFragment.isFragmentActive()) {
                if (!isResumed) {
                    viewModel.hasPendingRefresh = true
                }
            }
        }
    }

    override fun onDetach() {
        val activity = activity
        // Unregisters on every detach, undoing the registration made in onAttach.
        if (activity != null) {
            LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(broadcastReceiver)
        }
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        viewModel.apply {
            // The flag is cleared before reloading, so a later resume without new events does not
            // reload again.
            if (hasPendingRefresh) {
                hasPendingRefresh = false
                reload(false)
            }
        }
        // This runs on every resume, including returns from pushed pages, so each return logs a
        // fresh screen view to both analytics services under the tab title.
        onPageStar()
    }

    private fun onPageStar() {
        LineAnalyticsUtil.logScreen(tabTitle, direction = ScreenSource.Fragment(this))
        WebtoonAnalytics.logPageView(tabTitle, ScreenSource.Fragment(this))
    }

}
