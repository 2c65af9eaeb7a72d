package jp.quatenex.linemanga.android.account

import android.content.Intent
import android.net.Uri
import jp.quatenex.backend.BackendServer
import jp.quatenex.linemanga.android.DeeplinkReceiveActivity
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils as TokenStore
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The member's posts from the deep link `linemanga://post_history/`: an episode comment and a volume review. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class MyPostsJobTest {

    companion object {
        private lateinit var server: BackendServer
        private lateinit var previous: EnvironmentConfigType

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
    }

    @Test
    fun thePostHistoryListsTheMembersCommentAndReview() {
        TokenStore.instance = null
        val d = AppDriver(server)
        val token = d.logIn("U-account-posts")
        d.post("api/book_comment/create_or_update", token, "book_id" to "20001001", "body" to "毎週の楽しみです")
        d.post("api/book_review/create_or_update", token, "book_id" to "30001001", "valuation" to "5", "body" to "何度でも読み返したい")

        d.start(DeeplinkReceiveActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("linemanga://post_history/")))
        d.await("the member's posts") {
            d.stack.lastOrNull { it is LineMangaMainActivity }?.takeIf { d.texts(it.window.decorView).containsAll(listOf("毎週の楽しみです", "何度でも読み返したい")) }
        }
    }
}
