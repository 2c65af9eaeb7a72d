package jp.quatenex.linemanga.android.account

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.SortType
import jp.quatenex.linemanga.android.ui.comment.CommentListActivity
import jp.quatenex.linemanga.android.ui.comment.CommentListRecyclerAdapter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** Comments on an episode from the comment list: a like and the deletion of one's own comment reach the backend. */
class CommentJobsTest : AccountStart() {
    companion object {
        /** Episode 1 of the seed's first serial, with another member's comment. */
        private const val EPISODE = "20001001"
    }

    @Test
    fun aMemberLikesAnotherMembersCommentAndDeletesTheirOwn() {
        val token = d.logIn("U-account-comments")
        d.post("api/book_comment/create_or_update", token, "book_id" to EPISODE, "body" to "自分のコメントです")
        val main = d.startApp()
        val list = d.start(CommentListActivity::class.java, CommentListActivity.createIntent(main, EPISODE, 1)) as CommentListActivity

        row(list, "続きが気になります！").binding.clickArea.performClick()
        d.await("the like on the backend") { comments(token).single { it.getString("body") == "続きが気になります！" }.takeIf { it.getBoolean("fin_of_iine") } }
        assertEquals(1, comments(token).single { it.getString("body") == "続きが気になります！" }.getInt("iine_count"))

        row(list, "自分のコメントです").binding.myPostButton.performClick()
        val confirm = d.await("the delete confirmation") { list.supportFragmentManager.findFragmentByTag("confirmToDelete") as? DialogFragment }
        val ok = RuntimeEnvironment.getApplication().getString(R.string.lm_ok)
        d.await("the OK button") { confirm.dialog?.window?.decorView?.let { d.viewWithText(it, ok) } }.performClick()
        d.await("the comment deleted on the backend") { comments(token).takeIf { c -> c.none { it.getString("body") == "自分のコメントです" } } }
    }

    /** The comment list's row that shows [text]. */
    private fun row(list: CommentListActivity, text: String): CommentListRecyclerAdapter.CommentItemViewHolder = d.await(text) {
        fun find(v: View): CommentListRecyclerAdapter.CommentItemViewHolder? =
            ((v.parent as? RecyclerView)?.getChildViewHolder(v) as? CommentListRecyclerAdapter.CommentItemViewHolder)?.takeIf { text in d.texts(v) }
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(list.window.decorView)
    }

    private fun comments(token: String): List<JSONObject> {
        val list = JSONObject(d.get("api/book_comment/list?book_id=$EPISODE&page=1&sort_type=1", token)).getJSONObject("result").getJSONArray("comments")
        return (0 until list.length()).map { list.getJSONObject(it) }
    }
}

/**
 * The comment list scrolled to its end: the next page follows the first one. A class of its own, as MyPostDeleteTest:
 * a second list screen in the same JVM may not load.
 */
class CommentNextPageJobTest : AccountStart() {
    @Test
    fun scrolledToTheEndTheNextPageFollowsTheFirst() {
        // 25 members comment on episode 2, which has no comments: 5 more than the backend's page of 20
        for (i in 1..25) d.post("api/book_comment/create_or_update", d.logIn("U-comment-page-$i"), "book_id" to "20001002", "body" to "コメント$i")
        val main = d.startApp()
        val list = d.start(CommentListActivity::class.java, CommentListActivity.createIntent(main, "20001002", 2)) as CommentListActivity

        // the first tab lists by likes; with none liked, in the order posted: page 1 コメント1 to 20, page 2 コメント21 to 25
        val recycler = d.await("the comment list") {
            fun find(v: View): RecyclerView? = (v as? RecyclerView)?.takeIf { (it.adapter as? CommentListRecyclerAdapter)?.sortType == SortType.IINE }
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            find(list.window.decorView)?.takeIf { it.childCount > 0 }
        }
        val shown = d.await("page 2's comments") {
            (recycler.adapter as CommentListRecyclerAdapter).currentList.takeIf { l -> l.count { it is CommentListRecyclerAdapter.ListItem.ContentItem } == 25 }
                ?: null.also { recycler.scrollBy(0, 1000) }
        }
        assertEquals((1..25).map { "コメント$it" }, shown.filterIsInstance<CommentListRecyclerAdapter.ListItem.ContentItem>().map { it.comment.body })
        assertTrue("one footer at most, the last item: $shown", shown.dropLast(1).none { it is CommentListRecyclerAdapter.ListItem.FooterItem })
    }
}
