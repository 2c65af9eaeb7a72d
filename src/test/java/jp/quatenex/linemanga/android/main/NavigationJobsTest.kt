/*
 * Drives the app under Robolectric against a locally started backend: it launches the main
 * activity, finds a title by its text in the Compose semantics tree, clicks it, and waits for the
 * detail screen to show the title and its first volume. Every wait goes through await, which runs
 * the main looper, lays out Compose roots, replaces activity with any activity the current one
 * started, and polls a lambda. The activity field is the shared state: await writes it, while
 * nodes and productDetail read it.
 */
package jp.quatenex.linemanga.android.main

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
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Moving from the app's start to a title from the home feed (a title's deep link: `discovery/IndiesTitleDetailTest` and the other title tests). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class NavigationJobsTest {

    companion object {
        /**
         * Set once for the whole class in startBackend, before any test method runs.
         */
        private lateinit var server: BackendServer

        // before the test's Application is created, which reads the base URL (a companion initialiser may run later)
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = BackendServer.start()
            System.setProperty("linemanga.apiBaseUrl", server.baseUrl())
        }
    }

    /**
     * Reassigned by await whenever the current screen starts another activity, so later lookups
     * read the newest screen.
     */
    private lateinit var activity: Activity

    @Test
    fun tappingATitleOnTheHomeFeedOpensItsDetail() {
        activity = Robolectric.buildActivity(LineMangaMainActivity::class.java).setup().get()
        val title = await("the home feed") { nodes().firstOrNull { it.text == "氷の図書館" } }
        // The text node itself may not be clickable, so this walks up its parents to the first one
        // with an OnClick action and invokes it; first throws if no ancestor has one.
        generateSequence(title) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()

        val detail = await("the title detail") { productDetail() }
        // Requiring both strings means the detail counts only once its volume list has loaded, not
        // just its header.
        await("the title and its volumes") { texts(detail.requireView()).takeIf { "氷の図書館" in it && "氷の図書館 1巻" in it } }
    }

    /**
     * Idles the main looper (the app's IO runs on real threads), starting each activity the app starts as the system
     * would, until [value] gives a result.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun <T : Any> await(what: String, value: () -> T?): T {
        // The 30 s budget is wall-clock time, because the app's IO runs on real threads outside
        // the looper.
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Robolectric draws no frames, so Compose content that changed since the last layout is measured here.
            composeRoots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
            // At most one started activity is taken per pass; component!! requires an explicit
            // intent.
            shadowOf(activity).nextStartedActivity?.let { next ->
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
            }
            // Polled only after idling, layout and the activity swap, so the lambda sees this
            // pass's screen.
            value()?.let { return it }
            // On timeout the message lists the current window's texts, to show what was on screen
            // instead.
            check(System.currentTimeMillis() < end) { "$what not shown; on screen: ${texts(activity.window.decorView)}" }
            Thread.sleep(20)
        }
    }

    /**
     * Only the current tab's child fragments are searched; returns null until a detail fragment
     * has a view.
     */
    private fun productDetail(): ProductDetailFragment? =
        (activity as? LineMangaMainActivity)?.getCurrentTabFragment()?.childFragmentManager?.fragments
            ?.filterIsInstance<ProductDetailFragment>()?.firstOrNull { it.view != null }

    /**
     * Editable text wins; otherwise the text parts are joined with ", ", so ["A", "B"] reads "A,
     * B".
     */
    private val SemanticsNode.text: String
        get() = config.getOrNull(SemanticsProperties.EditableText)?.text
            ?: config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    /**
     * Subtrees that are not VISIBLE are skipped, so hidden tabs contribute no nodes.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(): List<SemanticsNode> =
        composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        // Blank TextViews are dropped; a Compose root's texts come from Text alone, without
        // EditableText.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
