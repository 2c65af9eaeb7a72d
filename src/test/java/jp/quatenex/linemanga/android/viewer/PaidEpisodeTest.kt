/*
 * Drives the app end to end under Robolectric against a local BackendServer. The test logs in,
 * opens a product detail on the main activity, buys the fourth episode through two dialogs, and
 * then opens it in the viewer. The await loop is what moves things forward: it idles the main
 * looper, lays out every Compose root of the activities in started, and builds each activity a
 * tracked one launched. Helpers search view trees and Compose semantics to find what to tap. The
 * coin balance read from the server before the purchase is what the later wait compares against.
 */
package jp.quatenex.linemanga.android.viewer

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import jp.quatenex.backend.BackendServer
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.OriginalPeriodicViewActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.logInThroughTheApp
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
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
 * A paid episode of a serial bought from the serial's detail: its purchase popup (from the backend) buys it with the
 * member's coins, and the bought episode opens in the episode viewer with its pages. A tall screen, so that the fourth episode is laid out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class PaidEpisodeTest {

    /**
     * Runs once for the whole class: the server starts before any test, and the previous
     * environment is restored after all of them.
     */
    companion object {
        private lateinit var server: BackendServer
        /**
         * Kept so stopServer can put back the environment that was current before this class ran.
         */
        private lateinit var previous: EnvironmentConfigType

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendServer.start()
            previous = EnvironmentConfigType.current
            // This is set before any activity is built, so anything that reads the current
            // environment afterwards gets the server's base URL.
            EnvironmentConfigType.current = EnvironmentConfigType.of(server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // The environment is restored before the server stops, so the static setting does not
            // keep pointing at a stopped server.
            EnvironmentConfigType.current = previous
            server.stop()
        }
    }

    /**
     * Every activity the test built or saw launched, in start order. Lookups take the last match,
     * so the newest instance wins.
     */
    private val started = mutableListOf<Activity>()

    /** Idles, lays out Compose and starts the activities that the app starts, until [done] gives a value. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun <T : Any> await(what: String, done: () -> T?): T {
        // Wall-clock budget of 20 seconds. Each pass advances 20 ms of looper time and sleeps 20
        // ms, so there are at most about 500 passes before the check throws.
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            // The condition is checked before idling, so one that is already true returns at once
            // without advancing the looper.
            done()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Iterates a snapshot because the body appends to started. An activity added here is
            // laid out and polled from the next pass on.
            for (a in started.toList()) {
                // Laying out each Compose root of unfinished activities lets their semantics trees
                // reflect new state before done runs again.
                if (!a.isFinishing) composeRoots(a.window.decorView).forEach { it.measureAndLayoutForTest() }
                // Robolectric only records a started intent. Building and setting up the named
                // class brings the screen up, and because nextStartedActivity consumes the intent,
                // each launch is built once.
                shadowOf(a).nextStartedActivity?.let { next ->
                    started += Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
                }
            }
            // The real-time pause lets work on other threads progress between looper steps.
            Thread.sleep(20)
        }
    }

    /**
     * Collects every ViewRootForTest depth-first, without descending into a root once found. A
     * leaf view that is not a root gives an empty list.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly. Null means no
     * match in this subtree.
     */
    private fun withText(view: View, text: String): View? = when {
        view is TextView && view.text?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the button of an open dialog that shows [text]. */
    private fun tapDialogButton(main: LineMangaMainActivity, text: String) {
        // Searches the decor views of every CommonDialog fragment. A dialog with no window yet is
        // skipped, so the wait continues until the label appears.
        val label = await(text) {
            main.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().mapNotNull { it.dialog?.window?.decorView }
                .firstNotNullOfOrNull { withText(it, text) }
        }
        // The label itself may not be clickable, so this walks from it up through its parents to
        // the first clickable view and clicks that. If none is clickable, first throws.
        generateSequence(label) { it.parent as? View }.first { it.isClickable }.performClick()
    }

    /**
     * Returns the first merged semantics node that has a click action and a text containing 第4話,
     * or null while the list is not yet composed. Merging puts the row's child texts on the
     * clickable node.
     */
    private fun episodeRow(main: LineMangaMainActivity): SemanticsNode? =
        composeRoots(main.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .firstOrNull { n -> n.config.getOrNull(SemanticsActions.OnClick) != null &&
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { "第4話" in it.text } }

    @Test
    fun aPaidEpisodeBoughtWithCoinsOpensInTheViewer() {
        // The token lets the test read the member's balance directly from the server.
        val token = logInThroughTheApp()
        // This is the balance before the purchase; the wait below expects exactly 50 fewer, so 300
        // would become 250.
        val before = server.coins(token)
        // a returning reader: the serial detail's first-visit tutorial was seen before
        PrefUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("periodic_detail_tutorial", true)
        started += Robolectric.buildActivity(LineMangaMainActivity::class.java).setup().get()
        // Waits for a live main activity with no launch fragment, so the tabs are ready before a
        // fragment is shown on it.
        val main = await("the main tabs") {
            started.lastOrNull { it is LineMangaMainActivity && !it.isFinishing && !it.hasLaunchFragment() } as LineMangaMainActivity?
        }
        main.showFragment(ProductDetailFragment.newInstanceForProductId("20001"))
        // Invokes the row's semantics click action directly; the !! fails the test if the action
        // has no lambda.
        await("the paid episode") { episodeRow(main) }.config[SemanticsActions.OnClick].action!!.invoke()
        // The first dialog offers the coin purchase, and the second confirms it with the
        // purchase_ok label.
        tapDialogButton(main, "50コインで読む")
        tapDialogButton(main, main.getString(R.string.purchase_ok))
        // takeIf turns false into null, so await keeps polling until the server reports the
        // deduction.
        await("the episode bought with the member's coins") { (server.coins(token) == before - 50).takeIf { it } }

        val purchased = main.getString(R.string.periodic_purchased)
        // Waiting for the purchased label as well as the row makes sure the tap below happens
        // after the row shows the episode as bought.
        await("the episode marked bought") { episodeRow(main)?.takeIf { n -> n.config[SemanticsProperties.Text].any { it.text == purchased } } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val viewer = await("the episode's pages in the viewer") {
            (started.lastOrNull { it is OriginalPeriodicViewActivity } as OriginalPeriodicViewActivity?)?.takeIf { it.getPageImages().isNotEmpty() }
        }
        // Query strings are dropped before comparing, so only the path of page 1 of 20001004 on
        // the server must match.
        assertEquals(server.baseUrl() + "content/20001004/page/1.png", viewer.getPageImages().first().url!!.substringBefore('?'))
    }
}
