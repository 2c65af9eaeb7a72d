/*
 * Starts the app from an ACTION_VIEW link and follows every activity it launches until a viewer
 * has pages, then compares the page URLs with the server's. A class-wide setup points
 * EnvironmentConfigType at a local BackendServer and restores it afterwards. startLink builds
 * DeeplinkReceiveActivity with the link and then loops. On each pass it returns the newest tracked
 * activity that satisfies done, or else idles the main looper, lays out Compose roots, and builds
 * and tracks each launched activity. The test sets the detail-tutorial preference and logs in
 * before starting the link.
 */
package jp.quatenex.linemanga.android.viewer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import java.time.Duration
import jp.quatenex.backend.BackendServer
import jp.quatenex.linemanga.android.DeeplinkReceiveActivity
import jp.quatenex.linemanga.android.OriginalPeriodicViewActivity
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.logInThroughTheApp
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * `linemanga://viewer/<bookId>` opens the book's viewer, as a link from outside the app starts it: the title's detail
 * opens and, once loaded, the viewer for the linked episode with the backend's pages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class ViewerDeepLinkTest {

    /**
     * Runs once per class, so every test in it shares one server and one environment change.
     */
    companion object {
        private lateinit var server: BackendServer
        /**
         * Holds the environment that stopServer puts back.
         */
        private lateinit var previous: EnvironmentConfigType

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendServer.start()
            previous = EnvironmentConfigType.current
            // This is set before any activity is built, so requests made through the current
            // environment go to this server.
            EnvironmentConfigType.current = EnvironmentConfigType.of(server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // The environment is put back before the server stops, so the static setting does not
            // outlive the server.
            EnvironmentConfigType.current = previous
            server.stop()
        }
    }

    /**
     * Activities in start order: the receiver first, then each one that it or its successors
     * launched.
     */
    private val started = mutableListOf<Activity>()

    /**
     * Collects every ViewRootForTest depth-first, without descending into a root once it is found.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Starts the link as DeeplinkReceiveActivity receives it and follows the activities the app starts, until [done]. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun startLink(uri: String, done: (Activity) -> Boolean): Activity {
        // setup runs the receiver through its lifecycle with the link as its intent, as if the
        // link came from outside the app.
        started += Robolectric.buildActivity(DeeplinkReceiveActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get()
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            // lastOrNull checks the newest activities first, so the most recently launched match
            // wins.
            started.lastOrNull(done)?.let { return it }
            // On timeout, the message lists the simple names of all tracked activities, which
            // shows how far the chain got.
            check(System.currentTimeMillis() < end) { "nothing opened for $uri: ${started.map { it.javaClass.simpleName }}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Iterates a snapshot, since new activities are appended inside the loop.
            for (a in started.toList()) {
                if (!a.isFinishing) composeRoots(a.window.decorView).forEach { it.measureAndLayoutForTest() }
                // Robolectric records a launch without starting it. Building the named class
                // brings it up, and consuming the intent keeps it from being built twice.
                shadowOf(a).nextStartedActivity?.let { next ->
                    started += Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
                }
            }
            Thread.sleep(20)
        }
    }

    @Test
    fun aPeriodicEpisodeLinkOpensTheViewer() {
        // a returning reader: the serial detail's first-visit tutorial was seen before
        PrefUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("periodic_detail_tutorial", true)
        logInThroughTheApp()
        // The viewer only counts once it lists pages, since other activities open before it in the
        // chain.
        val viewer = startLink("linemanga://viewer/20001001") { it is OriginalPeriodicViewActivity && it.getPageImages().isNotEmpty() }
        val pages = (viewer as OriginalPeriodicViewActivity).getPageImages().map { it.url!!.substringBefore('?') }
        // Expects exactly pages 1 to 5 in order, with query strings removed; for example, the
        // first is the base URL plus content/20001001/page/1.png.
        assertEquals((1..5).map { server.baseUrl() + "content/20001001/page/$it.png" }, pages)
    }
}
