package jp.quatenex.linemanga.android.viewer

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import jp.quatenex.backend.BackendServer
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.OriginalPeriodicViewActivity
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils as TokenStore
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType
import jp.quatenex.linemanga.android.ui.comment.CommentListActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Reading a free episode and its comments as the app starts them: the main screen's viewer launcher opens the
 * periodic viewer, which loads the episode's pages from the backend stand-in; the comment list shows the episode's
 * comments and a logged-in member's post reaches the backend. Each job's test class runs in its own JVM, as each start
 * of the app is its own process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
abstract class ViewerStart {

    companion object {
        lateinit var server: BackendServer
        private lateinit var previous: EnvironmentConfigType

        // The app's Retrofit is built while the Application starts, so the base URL is set before the test's app.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendServer.start()
            previous = EnvironmentConfigType.current
            EnvironmentConfigType.current = EnvironmentConfigType.of(server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            EnvironmentConfigType.current = previous
            server.stop()
        }

        /** Episode 1 of the seed's first serial: free (3 free episodes), 5 pages, one seed comment. */
        const val FREE_EPISODE = "20001001"
    }

    // The API's token store is a static singleton: it would otherwise keep an earlier test's Application.
    @Before
    fun forgetEarlierApplication() {
        TokenStore.instance = null
    }

    fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun comments(token: String?): List<JSONObject> {
        val request = Request.Builder().url(server.baseUrl() + "api/book_comment/list?book_id=$FREE_EPISODE&page=1&sort_type=1")
        if (token != null) request.header("X-LINE-MANGA-TOKEN", token)
        val body = OkHttpClient().newCall(request.build()).execute().use { it.body!!.string() }
        val list = JSONObject(body).getJSONObject("result").getJSONArray("comments")
        return (0 until list.length()).map { list.getJSONObject(it) }
    }

    /** A member's session (the backend reserves for members only), stored as the login repository stores it (LoginManageRepositoryImpl). */
    fun logIn(mid: String): String {
        val login = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "api/v2/login/post")
            .post(FormBody.Builder().add("mid", mid).build()).build()).execute().use { it.body!!.string() }
        val token = JSONObject(login).getJSONObject("result").getString("line_manga_token")
        TokenStore.getInstance(RuntimeEnvironment.getApplication()).let {
            it.getPreferences().edit().putString("X-LINE-MANGA-TOKEN-ENCRYPTED", TokenStore.encrypt(token, it.deriveDeviceKey())).apply()
        }
        return token
    }
}

/** A free episode started from the main screen's viewer launcher opens in the periodic viewer with the backend's pages. */
class FreeEpisodeViewerTest : ViewerStart() {

    @Test
    fun aFreeEpisodeOpensInThePeriodicViewerWithTheBackendsPages() {
        logIn("U-viewer-reader")
        val main = Robolectric.buildActivity(LineMangaMainActivity::class.java).setup().get()
        main.launchViewerWithDateDefaults(main, FREE_EPISODE)
        val started = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(OriginalPeriodicViewActivity::class.java.name, started.component!!.className)

        val viewer = Robolectric.buildActivity(OriginalPeriodicViewActivity::class.java, started).setup().get()
        idleUntil("the episode's pages") { viewer.getPageImages().isNotEmpty() || viewer.isFinishing }
        val pages = viewer.getPageImages().map { it.url!!.substringBefore('?') }
        assertEquals((1..5).map { server.baseUrl() + "content/$FREE_EPISODE/page/$it.png" }, pages)
    }
}

/** The comment list shows the episode's comments and a logged-in member's post reaches the backend. */
class EpisodeCommentPostTest : ViewerStart() {

    @Test
    fun theCommentListShowsTheEpisodesCommentsAndAMembersPostIsStored() {
        val token = logIn("U-viewer-jobs")

        val main = Robolectric.buildActivity(LineMangaMainActivity::class.java).setup().get()
        val intent = CommentListActivity.createIntent(main, FREE_EPISODE, 1)
        val list = Robolectric.buildActivity(CommentListActivity::class.java, intent).setup().get()
        idleUntil("the seed comment") { "続きが気になります！" in texts(list.window.decorView) }

        list.binding.editText.setText("毎話たのしみです")
        idleUntil("the typed text in the view model") { list.viewModel.commentText.value == "毎話たのしみです" }
        list.binding.thirdTextView.performClick()
        idleUntil("the posted comment on the backend") { comments(token).any { it.getString("body") == "毎話たのしみです" } }
        assertTrue(comments(token).single { it.getString("body") == "毎話たのしみです" }.getBoolean("is_myself_post"))
    }
}
