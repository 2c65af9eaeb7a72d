package jp.quatenex.linemanga.android.account

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import jp.quatenex.linemanga.android.DeeplinkReceiveActivity
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The member's posts from the deep link `linemanga://post_history/`: an episode comment and a volume review; the notice of a comment another member reported, whose Delete button removes it. */
class MyPostsJobTest : AccountStart() {
    @Test
    fun thePostHistoryListsTheMembersPostsAndTheNoticeOfAReportedOne() {
        val other = d.logIn("U-account-posts-reader")
        val token = d.logIn("U-account-posts")
        d.post("api/book_comment/create_or_update", token, "book_id" to "20001001", "body" to "毎週の楽しみです")
        d.post("api/book_review/create_or_update", token, "book_id" to "30001001", "valuation" to "5", "body" to "何度でも読み返したい")
        // another member reports the comment; the stand-in upholds the report with the reporter's text as its reason
        val id = JSONObject(d.get("api/book_comment/list?book_id=20001001", other)).getJSONObject("result").getJSONArray("comments")
            .let { a -> (0 until a.length()).map { a.getJSONObject(it) }.first { it.getString("body") == "毎週の楽しみです" }.getString("id") }
        d.post("api/comment_user_report/create", other, "book_comment_id" to id, "body" to "ネタバレが書かれています", "report_reason" to "0")

        d.start(DeeplinkReceiveActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("linemanga://post_history/")))
        val main = d.await("the member's posts") {
            d.stack.lastOrNull { it is LineMangaMainActivity }?.takeIf { d.texts(it.window.decorView).containsAll(listOf("毎週の楽しみです", "何度でも読み返したい")) }
        }
        // the reported comment's notice shows the backend's reason; its button, labelled with the delete text, removes the post
        d.tap(main.getString(R.string.post_history_notification))
        d.await("the reason") { d.texts(main.window.decorView).takeIf { "ネタバレが書かれています" in it } }
        Thread.sleep(500) // the app's buttons take taps 500 ms apart (DebounceClick)
        val delete = main.getString(R.string.delete)
        d.click(d.nodes(main.window.decorView).last { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == delete && it.parent?.config?.getOrNull(SemanticsProperties.Role) == Role.Button })
        d.await("the list without the comment") {
            d.texts(main.window.decorView).takeIf { "何度でも読み返したい" in it && "毎週の楽しみです" !in it }
        }
        assertFalse("毎週の楽しみです" in d.get("api/comment_user_report/comment_list?page=1", token))
    }
}

/** A post's delete link, confirmed, deletes the comment on the backend. */
class MyPostDeleteTest : AccountStart() {
    @Test
    fun aConfirmedDeleteRemovesTheComment() {
        val token = d.logIn("U-account-post-delete")
        d.post("api/book_comment/create_or_update", token, "book_id" to "20001001", "body" to "消すつもりの感想")
        d.start(DeeplinkReceiveActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("linemanga://post_history/")))
        val main = d.await("the member's post") { d.stack.lastOrNull { it is LineMangaMainActivity }?.takeIf { "消すつもりの感想" in d.texts(it.window.decorView) } }
        val delete = main.getString(R.string.delete)
        d.tap(delete) { it === main }
        val confirm = d.await("the confirmation") { ShadowDialog.getLatestDialog()?.window?.decorView?.let(d::nodes)?.lastOrNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == delete } }
        Thread.sleep(500) // the app's buttons take taps 500 ms apart (DebounceClick)
        d.click(confirm)
        d.await("the comment deleted on the backend") { d.get("api/book_comment/list?book_id=20001001", token).takeIf { !it.contains("消すつもりの感想") } }
    }
}
