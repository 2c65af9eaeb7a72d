package jp.quatenex.linemanga.android.main

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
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
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Duration
import jp.quatenex.backend.BackendServer
import jp.quatenex.linemanga.android.DeeplinkReceiveActivity
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingFragment2
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The start of the store top's section titles, the free-book ranking link and the weekly tab's completed serials jobs: the
 * backend stand-in, the device online. Each job's test class runs in its own JVM, as each start of the app is its own process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class StoreAndWeeklyStart {

    companion object {
        private lateinit var server: BackendServer

        // before the test's Application is created, which reads the base URL (a companion initialiser may run later)
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = BackendServer.start()
            System.setProperty("linemanga.apiBaseUrl", server.baseUrl())
        }

        /** The backend seed's first genre (the ranking's first tab) and its best-ranked store title (views plus ten per like). */
        private val seed = StoreAndWeeklyStart::class.java.getResourceAsStream("/backend/seed.json")!!.reader().use { JsonParser.parseReader(it).asJsonObject }
        private val firstGenre = seed.getAsJsonArray("genres")[0].asJsonObject["id"].asString
        internal val topStoreTitle = seed.getAsJsonArray("products").map { it.asJsonObject }
            .filter { it["kind"].asString !in setOf("periodic", "indies") && it["genre"].asString == firstGenre }
            .sortedWith(compareByDescending<JsonObject> { it["views"].asInt + 10 * it["likes"].asInt }.thenBy { it["id"].asString })
            .first()["name"].asString

        /** One running serial of each weekday in the backend seed. */
        internal val RUNNING = mapOf(
            DraveRioTabType.MONDAY to "最強の番犬", DraveRioTabType.TUESDAY to "秘密の転校生と日記",
            DraveRioTabType.WEDNESDAY to "遠い空の魔女", DraveRioTabType.THURSDAY to "はじまりの食堂",
            DraveRioTabType.FRIDAY to "秘密の旅人と放課後", DraveRioTabType.SATURDAY to "月影の航海士",
            DraveRioTabType.SUNDAY to "秘密の魔女",
        )
    }

    protected lateinit var activity: Activity

    /** The screen is closed and its last Compose frame run. */
    @After
    fun closeScreen() {
        activity.finish()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    protected fun openTab(tab: TabType) {
        online()
        activity = Robolectric.buildActivity(LineMangaMainActivity::class.java).setup().get()
        await("the tabs") { (activity as? LineMangaMainActivity)?.takeIf { !it.isFinishing }?.tabHost?.takeIf { it.tabWidget?.childCount == TabType.size() } }
            .tabWidget.getChildTabViewAt(tab.ordinal).performClick()
    }

    protected fun online() {
        // Robolectric's default network has no internet capability; the device is online on Wi-Fi here.
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    protected fun ranking(): StoreRankingFragment2? = (activity as? LineMangaMainActivity)?.getCurrentTabFragment()?.childFragmentManager
        ?.fragments?.filterIsInstance<StoreRankingFragment2>()?.firstOrNull { it.view != null }

    protected fun tabView(): View = (activity as LineMangaMainActivity).getCurrentTabFragment()!!.requireView()

    protected fun click(node: SemanticsNode) {
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
    }

    /**
     * Idles the main looper (the app's IO runs on real threads), starting each activity the app starts as the system
     * would, until [value] gives a result.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    protected fun <T : Any> await(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Robolectric draws no frames, so Compose content that changed since the last layout is measured here.
            composeRoots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
            shadowOf(activity).nextStartedActivity?.let { next ->
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
            }
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "$what not shown; on screen: ${texts(activity.window.decorView)}" }
            Thread.sleep(20)
        }
    }

    protected val SemanticsNode.text: String
        get() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    protected fun nodes(): List<SemanticsNode> =
        composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

    protected fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** The store top's ranking section title opens the store ranking with the backend's genres and top title. */
class StoreRankingSectionTest : StoreAndWeeklyStart() {

    @Test
    fun theRankingSectionTitleOpensTheStoreRanking() {
        openTab(TabType.STORE)
        click(await("the ranking section") { nodes().firstOrNull { it.text == activity.getString(R.string.ranking) } })

        val ranking = await("the store ranking") { ranking() }
        // The ranking opens under the section's title, with the ranking genres the backend lists and its top title's volume.
        await("the ranking genres") { texts(ranking.requireView()).takeIf { activity.getString(R.string.ranking) in it && "少年マンガ" in it } }
        await("the top ranked title") { texts(ranking.requireView()).firstOrNull { it.startsWith(topStoreTitle) } }
    }
}

/** The free-book ranking link (a deep link) lists its genre's campaign titles. */
class FreeBookRankingLinkTest : StoreAndWeeklyStart() {

    @Test
    fun theFreeBookRankingLinkListsTheGenresCampaignTitles() {
        online()
        // genre 8 of the backend seed; 秘密の魔女 is its store title in a campaign
        activity = Robolectric.buildActivity(DeeplinkReceiveActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("linemanga://free_book/ranking?tab=8"))).setup().get()

        val ranking = await("the free book ranking") { ranking() }
        await("the campaign title") { texts(ranking.requireView()).takeIf { "秘密の魔女" in it } }
    }
}

/** The weekly tab's complete tab shows the completed serials instead of today's. */
class WeeklyCompleteTabTest : StoreAndWeeklyStart() {

    @Test
    fun theCompleteTabShowsCompletedSerials() {
        openTab(TabType.WEEKLY)
        val running = RUNNING.getValue(DraveRioTabType.getCurrentDayWeekTabType())
        await("today's serials") { texts(tabView()).takeIf { running in it } }
        click(await("the complete tab") { nodes().firstOrNull { it.text == activity.getString(R.string.periodic_week_complete_tab) } })

        // 灰かぶりの旅人 is a completed serial of the backend seed.
        val shown = await("the completed serials") { texts(tabView()).takeIf { "灰かぶりの旅人" in it } }
        assertFalse(shown.toString(), running in shown)
    }
}
