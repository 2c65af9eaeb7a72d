/*
 * Runs one of twelve UI actions on the comment list activity, chosen by the kind number fixed at
 * construction. Each instance is a one-argument function, and the argument is cast to the type
 * that kind expects. The actions cover posting, scrolling to the top, and reporting deletion and
 * posting results through snackbars and local broadcasts. They also cover showing errors, updating
 * the length counter, showing dialogs and launching profile editing.
 */
package jp.quatenex.linemanga.android.ui.comment

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.SortType
import jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditActivity
import jp.quatenex.linemanga.android.ui_core.extensions.getGraphemeCount
import jp.quatenex.linemanga.android.ui_core.extensions.showErrorOnUiThread
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.utils.NoticeUtils

internal class CommentListCallback(
    private val activity: CommentListActivity,
    private val kind: Int
) : (Any) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any) {
        // The argument must match the cast in the chosen branch (a View, Unit, a String or an
        // ErrorEvent), or the cast throws ClassCastException.
        when (kind) {
            0 -> {
                with<(View), Unit>(p1 as View) {
                    // The passed view is unused; the keyboard is hidden before the view model's
                    // postComment call, and the input is collapsed after it.
                    activity.hideKeyboard()
                    activity.viewModel.postComment()
                    activity.collapseCommentInput()
                }
            }
            1 -> {
                with<(Unit), Unit>(p1 as Unit) {
                    // the pager's fragment for the current page, found by its FragmentStateAdapter tag
                    val fragment = activity.pagerAdapter?.let {
                        it.fragmentActivity.supportFragmentManager
                            .findFragmentByTag("f" + activity.binding.viewPager.currentItem)
                    }
                    (fragment as? CommentListFragment)?.binding?.commentList?.smoothScrollToPosition(0)
                }
            }
            2 -> {
                with<(Unit), Unit>(p1 as Unit) {
                    activity.showSnackBar(activity.getString(R.string.delete_completion)
                    )
                    // Receivers registered with LocalBroadcastManager for the
                    // "filter_comment_delete" action are told of the deletion after the snackbar
                    // is shown.
                    LocalBroadcastManager.getInstance(activity)
                        .sendBroadcast(Intent("filter_comment_delete"))
                }
            }
            3 -> {
                with<(Unit), Unit>(p1 as Unit) {
                    NoticeUtils.openCommentReviewGuideline(activity)
                }
            }
            4 -> {
                with<(String), Unit>(p1 as String) {
                    // The received text is the receiver here, so getGraphemeCount counts it; for
                    // example, a count of 12 with commentLengthMax 500 fills the comment_length
                    // format with 12 and 500.
                    activity.binding.secondTextView.text = activity.resources.getString(
                        R.string.comment_length,
                        getGraphemeCount(),
                        activity.commentLengthMax
                    )
                }
            }
            5 -> {
                with<(CommentListViewModel.ErrorEvent), Unit>(p1 as CommentListViewModel.ErrorEvent) {
                    // Load, post and other errors pass their e to showErrorOnUiThread, while
                    // CommentDeleteError is matched as a single object and gets a snackbar
                    // instead.
                    when (this) {
                        is CommentListViewModel.ErrorEvent.CommentLoadError -> activity.showErrorOnUiThread(e)
                        is CommentListViewModel.ErrorEvent.CommentPostError -> activity.showErrorOnUiThread(e)
                        CommentListViewModel.ErrorEvent.CommentDeleteError -> activity.showSnackBar(activity.getString(R.string.error_delete_failed)
                        )
                        is CommentListViewModel.ErrorEvent.OtherError -> activity.showErrorOnUiThread(e)
                    }
                }
            }
            6 -> {
                with<(View), Unit>(p1 as View) {
                    // Closes the activity; the clicked view is ignored.
                    activity.finish()
                }
            }
            7 -> {
                with<(Unit), Unit>(p1 as Unit) {
                    activity.showSnackBar(activity.getString(R.string.error_comment_too_short)
                    )
                }
            }
            8 -> {
                with<(Unit), Unit>(p1 as Unit) {
                    // The denial dialog has only a negative button labelled with lm_ok and is
                    // shown under the tag "denial".
                    val message = activity.getString(R.string.post_denied_message)
                    CommonDialog.DialogBuilder().apply {
                        setMessage(message)
                        setNegativeText(this@CommentListCallback.activity.getString(R.string.lm_ok))
                    }.show(activity.supportFragmentManager, "denial")
                }
            }
            9 -> {
                with<(Unit), Unit>(p1 as Unit) {
                    val intent = ProfileEditActivity.createIntent(activity, null)
                    // The profile edit intent gets null as its second argument, and its result
                    // goes to whatever callback the activity's launcher was registered with.
                    activity.launcher.launch(intent)
                }
            }
            10 -> {
                with<(Unit), Unit>(p1 as Unit) {
                    val sortType = SortType.POST
                    // The pager moves to the POST sort tab only when checkInterval says the call
                    // is not within its interval; indexOf gives -1 when POST is missing from
                    // sortTypes, so the index >= 0 check keeps setCurrentItem from receiving -1.
                    if (!activity.checkInterval.isWithinInterval()) {
                        val index = activity.sortTypes.indexOf(sortType)
                        if (index >= 0) {
                            activity.binding.viewPager.setCurrentItem(index)
                        }
                    }
                    // Whether or not the tab changed, the keyboard is hidden, a snackbar confirms
                    // the post and "filter_comment_create" is broadcast locally.
                    activity.hideKeyboard()
                    activity.showSnackBar(activity.getString(R.string.comment_posted))
                    LocalBroadcastManager.getInstance(activity)
                        .sendBroadcast(Intent("filter_comment_create"))
                }
            }
            else -> {
                with<(Unit), Unit>(p1 as Unit) {
                    // Any kind outside 0 to 10 shows the delete confirmation dialog: OK uses
                    // dialog listener kind 0, cancel uses kind 1, and dismissing the dialog goes
                    // to the cancel listener.
                    CommonDialog.DialogBuilder().apply {
                        setMessage(this@CommentListCallback.activity.getString(R.string.comment_delete_confirm))
                        setPositiveText(this@CommentListCallback.activity.getString(R.string.lm_ok))
                        setPositiveClickListener(CommentDialogClickListener(this@CommentListCallback.activity, 0))
                        setNegativeText(this@CommentListCallback.activity.getString(R.string.cancel))
                        setNegativeClickListener(CommentDialogClickListener(this@CommentListCallback.activity, 1))
                        setCancelListener(CommentDialogCancelListener(this@CommentListCallback.activity))
                    }.show(activity.supportFragmentManager, "confirmToDelete")
                }
            }
        }
    }
}
