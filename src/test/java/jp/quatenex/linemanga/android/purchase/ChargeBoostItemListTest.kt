/*
 * Logs a member into the backend over HTTP, keeps the session token encrypted with the device key
 * in the app's preferences, then opens the charge-boost item deep link and polls until the item
 * count and expiry appear. The companion object starts the backend once for the class and points
 * the app's environment at it. The polling loop idles the main looper, lays out Compose roots and
 * follows each activity the current one starts. Only Compose semantics text is read, so values
 * shown in plain TextViews never match.
 */
package jp.quatenex.linemanga.android.purchase

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import java.time.Instant
import jp.quatenex.backend.BackendServer
import jp.quatenex.linemanga.android.DeeplinkReceiveActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils as TokenStore
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The charge-boost item link lists the member's items from the backend: their count and expiry. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class ChargeBoostItemListTest {

    companion object {
        private lateinit var server: BackendServer
        private lateinit var previous: EnvironmentConfigType

        /**
         * Runs before any test of the class; the old environment is kept so stopServer can put it
         * back before the server stops.
         */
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

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun theLinkListsTheMembersItems() {
        // Clears the cached store, so getInstance below builds it again for this test's
        // Application.
        TokenStore.instance = null
        // Logs a LINE account into the backend and keeps its session token as the login repository does.
        val reply = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "api/v2/login/post")
            .post(FormBody.Builder().add("mid", "U-charge-boost").build()).build()).execute().use { it.body!!.string() }
        TokenStore.getInstance(RuntimeEnvironment.getApplication()).let {
            val token = JSONObject(reply).getJSONObject("result").getString("line_manga_token")
            // The key holds the token encrypted with the device key; apply updates the in-memory
            // preferences at once, before the app reads them.
            it.getPreferences().edit().putString("X-LINE-MANGA-TOKEN-ENCRYPTED", TokenStore.encrypt(token, it.deriveDeviceKey())).apply()
        }
        var activity: Activity = Robolectric.buildActivity(DeeplinkReceiveActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("linemanga://charge_boost_item/balance"))).setup().get()

        // the seed's three items that expire at the end of 2027-01-31 (Japan time)
        val expires = DateFormatUtils.formatYMD(activity, Instant.parse("2027-01-31T14:59:59Z"))
        // Expects the count "3" and the expiry line, formatted by the app's own date util so the
        // text matches what the screen shows.
        val expected = listOf("3", activity.getString(R.string.charge_boost_item_list_item_expires, expires))
        val end = System.currentTimeMillis() + 30_000
        // The condition is checked before the first idle; after 30 seconds of wall clock, check
        // throws with the texts on screen.
        while (!texts(activity.window.decorView).containsAll(expected)) {
            check(System.currentTimeMillis() < end) { "the items not shown; on screen: ${texts(activity.window.decorView)}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            composeRoots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
            // Robolectric only records started intents, so the next screen is built here and its
            // window read from then on.
            shadowOf(activity).nextStartedActivity?.let { next ->
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
            }
            // A short wall-clock pause gives the app's background threads time between looper
            // idles.
            Thread.sleep(20)
        }
    }

    /**
     * Invisible subtrees are skipped whole, so hidden Compose content is never laid out or read.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Unmerged semantics give each Text node its own strings, so "3" matches alone rather than
     * joined with a neighbouring label.
     */
    private fun texts(view: View): List<String> = composeRoots(view).flatMap { root ->
        root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }
}
