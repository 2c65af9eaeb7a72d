package jp.quatenex.linemanga.android.account

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import app.review.input.ReviewInputStateCallback
import jp.quatenex.linemanga.android.DeeplinkReceiveActivity
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.feature_user_post.ReviewInputActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/**
 * A volume's reviews from the deep link `linemanga://book/review/<id>` (over the volume's detail): a review with no
 * stars is refused, a rated review is stored and listed, and editing it replaces it.
 */
class ReviewJobTest : AccountStart() {
    companion object {
        /** Volume 1 of the seed's first store title. */
        private const val BOOK = "30001001"
    }

    @Test
    fun aReviewWithoutStarsIsRefusedAndARatedReviewIsStoredListedAndEdited() {
        val app = RuntimeEnvironment.getApplication()
        val token = d.logIn("U-account-review")
        d.start(DeeplinkReceiveActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("linemanga://book/review/$BOOK")))
        // the link opens the volume's detail, and its reviews over it
        d.await("the reviews") { d.stack.last().takeIf { app.getString(R.string.comment_review_order_by_latest) in d.texts(it.window.decorView) } }

        write(d, app.getString(R.string.create_review), "とても面白い作品です")
        val input = d.stack.last() as ReviewInputActivity
        d.tap(app.getString(R.string.done)) { it is ReviewInputActivity } // no stars: the screen keeps the review
        Thread.sleep(500)
        assertEquals(0, reviews(d, token).length())
        assertEquals(input, d.stack.last())

        ReviewInputStateCallback(input.viewModel, 0).invoke(4f) // the fourth star, as the rating bar reports it
        d.tap(app.getString(R.string.done)) { it is ReviewInputActivity }
        d.await("the review in the list") { d.stack.last().takeIf { it is LineMangaMainActivity && "とても面白い作品です" in d.texts(it.window.decorView) } }
        assertEquals("4", reviews(d, token).getJSONObject(0).get("valuation").toString())

        Thread.sleep(500) // the app's buttons take taps 500 ms apart (DebounceClick)
        write(d, app.getString(R.string.comment_review_post_title), "二回目に読んでもっと好きに")
        d.tap(app.getString(R.string.done)) { it is ReviewInputActivity }
        d.await("the edited review in the list") { d.stack.last().takeIf { it is LineMangaMainActivity && "二回目に読んでもっと好きに" in d.texts(it.window.decorView) } }
        assertEquals(1, reviews(d, token).length())
    }

    /** Opens the review input from the list's button and types [body] (over the stored review when there is one). */
    private fun write(d: AppDriver, button: String, body: String) {
        d.tap(button) { it is LineMangaMainActivity }
        val field = d.await("the review input") {
            d.stack.lastOrNull { it is ReviewInputActivity }?.let { a -> d.nodes(a.window.decorView).firstOrNull { SemanticsActions.SetText in it.config } }
        }
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(body))
    }

    private fun reviews(d: AppDriver, token: String) =
        JSONObject(d.get("api/book_review/list?book_id=$BOOK&page=1", token)).getJSONObject("result").getJSONArray("reviews")
}

/**
 * A volume's reviews over two pages: scrolled to its end, the list shows the next page after the first one. A class of
 * its own, as MyPostDeleteTest: a second review screen in the same JVM (after ReviewJobTest's) never loads its list.
 */
class ReviewNextPageJobTest : AccountStart() {
    @Test
    fun scrolledToTheEndTheNextPageFollowsTheFirst() {
        // 21 members review volume 2, which has no reviews: one more than the backend's page of 20
        for (i in 1..21) d.post("api/book_review/create_or_update", d.logIn("U-review-page-$i"), "book_id" to "30001002", "body" to "レビュー$i", "valuation" to "3")
        d.start(DeeplinkReceiveActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("linemanga://book/review/30001002")))
        val review = Regex("レビュー\\d+")
        val main = d.await("the reviews") { d.stack.last().takeIf { d.texts(it.window.decorView).any(review::matches) } }

        // the backend's order (the newest first): its page 1, then its page 2
        val order = (1..2).flatMap { page ->
            JSONObject(d.get("api/book_review/list?book_id=30001002&page=$page", null)).getJSONObject("result").getJSONArray("reviews")
                .let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("body") } }
        }
        val list = generateSequence(d.nodes(main.window.decorView).first { with(d) { review.matches(it.text) } }) { it.parent }.first { SemanticsActions.ScrollBy in it.config }
        val shown = ArrayList<String>()
        d.await("page 2's review") {
            d.texts(main.window.decorView).filter(review::matches).forEach { if (it !in shown) shown += it }
            shown.takeIf { it.size == 21 } ?: null.also { list.config[SemanticsActions.ScrollBy].action!!(0f, 400f) }
        }
        assertEquals(order, shown)
    }
}
