/*
 * Starts the main activity against a local backend, taps the quick menu's ranking item through
 * Compose semantics, and checks that the ranking screen lists the seed's best-ranked title. Every
 * step waits in await, which idles the main looper, lays out each visible Compose root and
 * replaces activity with any activity the app starts, so activity follows the screen a user would
 * see. nodes reads the unmerged semantics nodes of those roots; texts gathers Compose texts and
 * visible TextViews for the checks and for failure messages.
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
import com.google.gson.JsonParser
import java.time.Duration
import jp.quatenex.backend.BackendServer
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingFragment
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home quick menu's items open their lists (alone in its class for the reason KeywordSearchTest gives). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class HomeQuickMenuTest {

    /**
     * TOP is scored from the seed.json test resource, e.g. 1000 views and 20 likes give 1000 + 10
     * × 20 = 1200; maxBy keeps the first of equal scores and throws on an empty product list.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Runs once before the class's test, so the property holds this server's URL before
            // the activity is built.
            System.setProperty("linemanga.apiBaseUrl", BackendServer.start().baseUrl())
        }

        /** The backend's best-ranked title (views plus ten per like), first in its overall ranking. */
        private val TOP = HomeQuickMenuTest::class.java.getResourceAsStream("/backend/seed.json")!!.reader().use { JsonParser.parseReader(it).asJsonObject }
            .getAsJsonArray("products").map { it.asJsonObject }.maxBy { it["views"].asInt + 10 * it["likes"].asInt }["name"].asString
    }

    /**
     * Set by the test before its first await call; await swaps in each activity the app starts.
     */
    private lateinit var activity: Activity

    @Test
    fun theQuickMenusRankingItemOpensTheRanking() {
        // setup() creates, starts, resumes and shows the activity, so its window has Compose roots
        // for await to lay out.
        activity = Robolectric.buildActivity(LineMangaMainActivity::class.java).setup().get()
        // Nodes are unmerged, so this finds the node whose own text is the ranking label, which
        // may be a child of the tappable row.
        val item = await("the quick menu") { nodes().firstOrNull { it.text == activity.getString(R.string.ranking) } }
        // Climbs from the label through its parents to the nearest node with a click action and
        // invokes it; first throws if no ancestor takes clicks.
        generateSequence(item) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()

        // The ranking is looked for among the current tab fragment's child fragments; any null
        // along the chain makes this round try again.
        val ranking = await("the ranking") {
            (activity as LineMangaMainActivity).getCurrentTabFragment()?.childFragmentManager?.fragments?.filterIsInstance<RankingFragment>()?.firstOrNull()
        }
        // requireView throws if the fragment has no view; TOP must be one whole text among the
        // ranking's visible texts.
        await("the ranking's first title") { texts(ranking.requireView()).takeIf { TOP in it } }
    }

    /** Idles the main looper, starting each activity the app starts as the system would, until [value] gives a result. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun <T : Any> await(what: String, value: () -> T?): T {
        // Wall-clock deadline, checked only after value() has been tried, so each call tries at
        // least once.
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            // Advances the looper clock by 50 ms, running messages due in that span; the app's
            // background work runs on real threads meanwhile.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Lays out Compose content changed since the last round, so value() reads current
            // semantics.
            composeRoots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
            // nextStartedActivity hands back each started intent once; building its class with
            // that intent stands in for the system launching it.
            shadowOf(activity).nextStartedActivity?.let { next ->
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
            }
            value()?.let { return it }
            // On timeout the message lists what is on screen.
            check(System.currentTimeMillis() < end) { "$what not shown; on screen: ${texts(activity.window.decorView)}" }
            // Gives real worker threads time before the next round.
            Thread.sleep(20)
        }
    }

    /**
     * Prefers a field's editable text; otherwise joins the node's Text entries with ", ", and a
     * node with none gives "".
     */
    private val SemanticsNode.text: String
        get() = config.getOrNull(SemanticsProperties.EditableText)?.text
            ?: config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    /**
     * An invisible view hides its whole subtree, so no Compose root under it is laid out or read.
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
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
