package jp.quatenex.linemanga.android.discovery

import android.app.Activity
import android.content.Intent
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
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import java.time.Duration
import jp.quatenex.backend.BackendServer
import jp.quatenex.linemanga.android.DeeplinkReceiveActivity
import jp.quatenex.linemanga.android.LineMangaMainActivity
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as a user does (a deep link through DeeplinkReceiveActivity) against the backend stand-in, and
 * finds what the current tab shows.
 */
abstract class AppStartTest {

    companion object {
        lateinit var server: BackendServer

        // before the test's Application is created, which reads the base URL
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = BackendServer.start()
            System.setProperty("linemanga.apiBaseUrl", server.baseUrl())
        }
    }

    lateinit var activity: Activity

    fun open(uri: String) {
        activity = Robolectric.buildActivity(DeeplinkReceiveActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get()
    }

    inline fun <reified T : Fragment> shown(): T? =
        (activity as? LineMangaMainActivity)?.getCurrentTabFragment()?.childFragmentManager?.fragments
            ?.filterIsInstance<T>()?.firstOrNull { it.view != null }

    @OptIn(ExperimentalComposeUiApi::class)
    fun <T : Any> await(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            composeRoots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
            // activities of the app are started as the system would; a chooser (no component) is left for the test to see
            shadowOf(activity).peekNextStartedActivity()?.takeIf { it.component != null }?.let { next ->
                shadowOf(activity).nextStartedActivity
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
            }
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "$what not shown; on screen: ${texts(activity.window.decorView)}" }
            Thread.sleep(20)
        }
    }

    private var lastTapAt = 0L

    /**
     * Taps the Compose node showing [text], as a user's tap reaches its clickable parent: at least 600 ms after the
     * last tap, as the app drops a tap within 500 ms of the last (DebounceClick, by the wall clock).
     */
    fun tap(text: String) {
        val node = await(text) { node(text) }
        Thread.sleep(maxOf(0L, lastTapAt + 600 - System.currentTimeMillis()))
        lastTapAt = System.currentTimeMillis()
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
    }

    /** Types [text] into the search field as a user does: a tap, then the text (again if it does not show, as the app drops a tap within 500 ms of the last). */
    fun type(text: String): SemanticsNode {
        var lastTap = 0L
        return await("$text in the search field") {
            nodes().firstOrNull { SemanticsActions.SetText in it.config && it.config.getOrNull(SemanticsProperties.EditableText)?.text == text }
                ?: nodes().firstOrNull { SemanticsActions.SetText in it.config }?.takeIf { System.currentTimeMillis() - lastTap > 700 }?.let {
                    lastTap = System.currentTimeMillis()
                    it.config[SemanticsActions.OnClick].action!!()
                    it.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
                    null
                }
        }
    }

    /** The small clickable icons at the top of the screen (a title detail's header), left to right. */
    fun headerIcons(): List<SemanticsNode> =
        nodes().filter { SemanticsActions.OnClick in it.config && it.boundsInRoot.top == 0f && it.boundsInRoot.width < 100f }.sortedBy { it.boundsInRoot.left }

    /** The Compose node showing [text], if it is on screen. */
    fun node(text: String): SemanticsNode? = nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    fun nodes(): List<SemanticsNode> =
        composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

    fun composeRoots(view: View): List<ViewRootForTest> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
