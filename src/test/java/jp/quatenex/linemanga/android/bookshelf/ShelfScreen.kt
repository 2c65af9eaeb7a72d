package jp.quatenex.linemanga.android.bookshelf

import jp.quatenex.linemanga.android.logInThroughTheApp
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TabHost
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import jp.quatenex.linemanga.android.DeeplinkReceiveActivity
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.data.utils.FileUtils2
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import java.net.HttpURLConnection
import java.net.URL
import java.io.File
import jp.quatenex.backend.BackendServer
import org.junit.BeforeClass

/**
 * The app started from its launcher with the bookshelf tab opened by a tap on the tab bar (or from a deep [link]), and
 * the taps and waits the bookshelf tests make on it.
 */
class ShelfScreen(link: Intent? = null) {
    init {
        // Robolectric's default network has no internet capability; the device is online on Wi-Fi here.
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    var activity: Activity = if (link == null) Robolectric.buildActivity(LineMangaMainActivity::class.java).setup().get()
    else Robolectric.buildActivity(DeeplinkReceiveActivity::class.java, link).setup().get()

    init {
        if (link == null) openShelf()
    }

    /** Taps the bookshelf tab (or the [tab]-th) of the main screen shown (once its tab bar is up). */
    /** Adds the member's bought title from the purchase tab's add page, then comes back to the shelf. */
    fun addBoughtTitle() {
        click("Owned")
        click("Bookshelf purchased edit and add")
        click("Go to add book")
        node("Added")
        activity.onBackPressed()
    }

    fun openShelf(tab: Int = 4) {
        await("the tab bar") { activity.findViewById<TabHost>(android.R.id.tabhost)?.tabWidget?.takeIf { it.childCount > 4 } }
            .getChildAt(tab).performClick()
    }

    /** The node showing [text] (or described so) on screen (or in the dialog last shown), once it is there. */
    /** Turns the old bookshelf mode on from the bookshelf menu and goes back to the shelf. */
    fun turnOnTheOldMode() {
        click("Menu")
        val switch = { node("Old bookshelf mode").parent!!.children.single { SemanticsActions.OnClick in it.config } }
        switch().config[SemanticsActions.OnClick].action!!()
        click("Lm yes", inDialog = true)
        await("the old mode on") { switch().takeIf { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.Off } }
        activity.onBackPressed()
    }

    fun node(text: String, inDialog: Boolean = false): SemanticsNode = await(text) {
        nodes(if (inDialog) ShadowDialog.getLatestDialog() else null)
            .firstOrNull { it.text == text || text in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
    }

    fun click(text: String, inDialog: Boolean = false) {
        generateSequence(node(text, inDialog)) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!()
    }

    /**
     * Idles the main looper (the app's IO runs on real threads), laying out Compose content and starting each activity
     * the app starts as the system would, until [value] gives a result.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    fun <T : Any> await(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            composeRoots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
            shadowOf(activity).nextStartedActivity?.let { next ->
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
            }
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "$what not shown; on screen: ${texts()}" }
            Thread.sleep(20)
        }
    }

    fun texts(): List<String> = nodes().map { it.text }.filter { it.isNotEmpty() }

    private val SemanticsNode.text: String
        get() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(dialog: Dialog? = null): List<SemanticsNode> =
        composeRoots((dialog?.window ?: activity.window).decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
}

/** A bookshelf job's test: the backend stand-in started before the test's Application, which reads the base URL. */
abstract class ShelfJob {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = BackendServer.start()
            System.setProperty("linemanga.apiBaseUrl", server.baseUrl())
        }
    }

    /** Lets WorkManager run work at once: it does so only in the app's default process, which Robolectric leaves unnamed. */
    fun runWorkAtOnce() = RuntimeEnvironment.getApplication().let { it.applicationInfo.processName = it.packageName }

    /** The file of the volume [logInAndBuyAVolume] buys, once downloaded. */
    fun boughtVolumeFile() = File(FileUtils2.getBooksDir(RuntimeEnvironment.getApplication()), FileUtils2.getBookFileName("30020001"))

    /** Logs the member in through the app, then buys volume 1 of 氷の図書館 (440) on another device with the welcome coins and the two presents (450); gives the member's token. */
    fun logInAndBuyAVolume(): String = logInThroughTheApp().also { token ->
        post("api/mymenu/present/receive", "id=pr1", token)
        post("api/mymenu/present/receive", "id=pr2", token)
        post("api/v5/buy/commit/post", "book_id=30020001", token)
    }

    /** Posts [form] to the backend (as the member of [token], if given) as the app's own call for this step would. */
    fun post(path: String, form: String, token: String? = null) = (URL(server.baseUrl().trimEnd('/') + "/" + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        token?.let { setRequestProperty("X-LINE-MANGA-TOKEN", it) }
        doOutput = true
        outputStream.use { it.write(form.toByteArray()) }
        check(responseCode == 200)
    }
}
