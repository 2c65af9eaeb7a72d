/*
 * Drives a comment report from a comment list row to the backend's request log. row finds the
 * row's view holder, and its report button opens the report screen. There the first reason is
 * chosen, and text typed through type is sent twice: first too short, then long enough. The logged
 * create requests show what reached the backend.
 */
package jp.quatenex.linemanga.android.account

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.ui.comment.CommentListActivity
import jp.quatenex.linemanga.android.ui.comment.CommentListRecyclerAdapter
import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** Reporting another member's comment from the comment list: the report screen's choice and text reach the backend. */
class ReportJobTest : AccountStart() {
    companion object {
        /** Episode 1 of the seed's first serial, with another member's comment. */
        private const val EPISODE = "20001001"
    }

    @Test
    fun aReportedCommentReachesTheBackend() {
        d.logIn("U-account-report")
        val app = RuntimeEnvironment.getApplication()
        val main = d.startApp()
        val list = d.start(CommentListActivity::class.java, CommentListActivity.createIntent(main, EPISODE, 1)) as CommentListActivity
        // Waits for the list to load the seeded comment before its row is searched.
        d.await("the comment") { d.viewWithText(list.window.decorView, "続きが気になります！") }
        // the row's report button (CommentListItemBinding.reportButton)
        row(d, list, "続きが気になります！").binding.reportButton.performClick()

        d.tap(app.getString(R.string.choose_user_report_please)) { it is UserReportActivity }
        d.tap(app.getString(R.string.comment_report_type0)) { it is UserReportActivity } // the first reason, R0
        // a comment of 1-4 characters is refused (ReportSubmitAction)
        type(d, "ひどい")
        d.tap(app.getString(R.string.send)) { it is UserReportActivity }
        Thread.sleep(500) // the app's buttons take taps 500 ms apart (DebounceClick)
        // After the refusal, the report screen must still be on top.
        d.await("the refusal") { d.stack.last().takeIf { it is UserReportActivity } }
        assertTrue(server.logs("api/comment_user_report/create").isEmpty())

        type(d, "ネタバレが書かれています")
        d.tap(app.getString(R.string.send)) { it is UserReportActivity }
        // singleOrNull yields null until exactly one create request is logged, so a second request
        // would keep the wait going.
        val report = d.await("the report on the backend") { server.logs("api/comment_user_report/create").singleOrNull() }
        assertTrue(report, Regex("reason[a-z_]*=0").containsMatchIn(report) && "%E3%83%8D%E3%82%BF" in report)
    }

    private fun type(d: AppDriver, text: String) = d.await("the comment field") {
        // The comment field is the first Compose node offering the SetText action on the newest
        // report screen.
        d.stack.lastOrNull { it is UserReportActivity }?.let { a -> d.nodes(a.window.decorView).firstOrNull { SemanticsActions.SetText in it.config } }
    }.config[SemanticsActions.SetText].action!!(AnnotatedString(text))

    private fun row(d: AppDriver, list: CommentListActivity, text: String): CommentListRecyclerAdapter.CommentItemViewHolder = d.await(text) {
        // A view counts only when its parent is a RecyclerView, its holder is a comment item and
        // its texts include the comment; otherwise its children are searched depth-first.
        fun find(v: View): CommentListRecyclerAdapter.CommentItemViewHolder? =
            ((v.parent as? RecyclerView)?.getChildViewHolder(v) as? CommentListRecyclerAdapter.CommentItemViewHolder)?.takeIf { text in d.texts(v) }
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(list.window.decorView)
    }
}
