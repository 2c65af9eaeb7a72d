package jp.quatenex.linemanga.android.main

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TabHost
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import jp.quatenex.backend.BackendServer
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.time.LocalDate

/**
 * The start of the main screen's tab jobs (the store tab: StoreAndWeeklyStart): each tab reached as a user does (a tap on the
 * tab bar), showing the backend stand-in's data. Each job's test class runs in its own JVM, as each start of the app is its own process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class MainTabStart {
    private lateinit var screen: ActivityController<out Activity>

    companion object {
        private lateinit var server: BackendServer

        // before the test's Application is created, which reads the base URL (a companion initialiser may run later)
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = BackendServer.start()
            System.setProperty("linemanga.apiBaseUrl", server.baseUrl())
        }

        /** The backend's seed titles, and their order in its ranking (views plus ten per like). */
        private val seed = MainTabStart::class.java.getResourceAsStream("/backend/seed.json")!!.reader().use { JsonParser.parseReader(it).asJsonObject }
        internal val products: List<JsonObject> = seed.getAsJsonArray("products").map { it.asJsonObject }
        internal val ranked = products.sortedByDescending { it["views"].asInt + 10 * it["likes"].asInt }

        internal const val SEARCH = 1
        internal const val WEEKLY = 2
        internal const val BOOKSHELF = 4
    }

    /** Starts the launcher activity and follows the activities it starts (the update check hands back to the main screen) until the tab bar is up. */
    protected fun launch(): Activity {
        screen = Robolectric.buildActivity(LineMangaMainActivity::class.java).setup()
        val end = System.currentTimeMillis() + 30_000
        while (!(screen.get() is LineMangaMainActivity && !screen.get().isFinishing && tabs(screen.get()).childCount > 0) && System.currentTimeMillis() < end) {
            idle()
            shadowOf(screen.get()).nextStartedActivity?.let { next ->
                screen = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup()
            }
        }
        return screen.get()
    }

    /**
     * Closes the screen and runs out its last main-thread work: Compose's main dispatcher outlives a test, and without
     * this the next test's Compose screens never update (Robolectric clears the looper between tests).
     */
    @After
    fun closeScreen() {
        screen.pause().stop().destroy()
        repeat(10) { idle() }
    }

    private fun tabs(activity: Activity) = activity.findViewById<TabHost>(android.R.id.tabhost).tabWidget

    protected fun openTab(activity: Activity, index: Int) {
        tabs(activity).getChildAt(index).performClick()
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }

    /**
     * Runs the main looper while the app's IO threads work, drawing the window each round as a frame would (Robolectric
     * draws none, and the Compose screens settle on draw), until [done] holds for the texts on screen or 30 s pass.
     */
    protected fun waitFor(activity: Activity, done: (List<String>) -> Boolean): List<String> {
        val root = activity.window.decorView
        val frame = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        val end = System.currentTimeMillis() + 30_000
        var shown: List<String>
        do {
            idle()
            root.draw(frame)
            shown = texts(root)
        } while (!done(shown) && System.currentTimeMillis() < end)
        return shown
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** The home tab's feed shows the ranking section with the backend's top title. */
class HomeFeedRankingTest : MainTabStart() {

    @Test
    fun homeFeedShowsRankingSection() {
        val activity = launch()
        val top = ranked.first()["name"].asString
        val shown = waitFor(activity) { "総合ランキング" in it && top in it }
        assertTrue("home shows the ranking and its first title: $shown", "総合ランキング" in shown && top in shown)
    }
}

/** The weekly tab shows the weekday tabs and a running serial of today. */
class WeeklyTabSerialsTest : MainTabStart() {

    @Test
    fun weeklyTabShowsWeekdaysAndTodaysSerials() {
        val activity = launch()
        openTab(activity, WEEKLY)
        val days = listOf(R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday, R.string.sunday)
            .map { activity.getString(it) }
        val today = LocalDate.now().dayOfWeek.name
        val serials = products.filter { it["kind"].asString == "periodic" && it["weekday"].asString == today && !it["complete"].asBoolean }
            .map { it["name"].asString }
        val shown = waitFor(activity) { it.containsAll(days) && it.any(serials::contains) }
        assertTrue("weekday tabs and a serial of $today: $shown", shown.containsAll(days) && shown.any(serials::contains))
    }
}

/** The search tab's home shows its ranking with the backend's top title. */
class SearchTabRankingTest : MainTabStart() {

    @Test
    fun searchTabShowsSearchHomeRanking() {
        val activity = launch()
        openTab(activity, SEARCH)
        val top = ranked.first()["name"].asString
        val shown = waitFor(activity) { "人気ランキング" in it && top in it }
        assertTrue("search home shows its ranking and the first title: $shown", "人気ランキング" in shown && top in shown)
    }
}

/** The bookshelf tab shows its tabs and, for a new member, the empty state. */
class BookshelfTabEmptyStateTest : MainTabStart() {

    @Test
    fun bookshelfTabShowsTabsAndEmptyStateForNewMember() {
        val activity = launch()
        openTab(activity, BOOKSHELF)
        val wanted = listOf(R.string.bookshelf_read_history_tab, R.string.bookshelf_subscription_tab, R.string.bookshelf_purchase_tab,
            R.string.no_book).map { activity.getString(it) }
        val shown = waitFor(activity) { it.containsAll(wanted) }
        assertTrue("bookshelf tabs and empty state: $shown", shown.containsAll(wanted))
    }
}
