package jp.quatenex.linemanga.android.main

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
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
import java.time.Duration
import jp.quatenex.backend.BackendServer
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.data.tab.TabType
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A keyword typed on the search tab lists the matching title. Alone in its class (its own JVM): Compose keeps one UI
 * dispatcher per process, and a later Robolectric test in the same process may find its frame clock stopped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class KeywordSearchTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            System.setProperty("linemanga.apiBaseUrl", BackendServer.start().baseUrl())
        }
    }

    private lateinit var activity: Activity

    @Test
    fun aKeywordSearchListsTheMatchingTitle() {
        activity = Robolectric.buildActivity(LineMangaMainActivity::class.java).setup().get()
        val main = await("the tabs") { (activity as? LineMangaMainActivity)?.takeIf { it.tabHost?.tabWidget?.childCount == TabType.size() } }
        val time = SystemClock.uptimeMillis()
        val tab = main.tabHost!!.tabWidget.getChildTabViewAt(TabType.SEARCH.ordinal)
        tab.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        tab.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))

        // The user taps the field and types the keyword, again if it does not show; the app drops a tap that comes
        // within 500 ms of the last one, so each try waits longer than that.
        var lastTap = System.currentTimeMillis()
        await("the keyword in the search field") {
            nodes().firstOrNull { SemanticsActions.OnImeAction in it.config && it.text == "遠い空の番犬" }
                ?: nodes().firstOrNull { SemanticsActions.SetText in it.config }?.takeIf { System.currentTimeMillis() - lastTap > 700 }?.let {
                    lastTap = System.currentTimeMillis()
                    it.config[SemanticsActions.OnClick].action!!()
                    it.config[SemanticsActions.SetText].action!!(AnnotatedString("遠い空の番犬"))
                    null
                }
        }.config[SemanticsActions.OnImeAction].action!!()

        // A result row shows the title with its author.
        val shown = await("the search result") { texts(activity.window.decorView).takeIf { "遠い空の番犬" in it && "井上陽向" in it } }
        assertFalse(shown.toString(), "最強の番犬" in shown)
    }

    /** Idles the main looper, starting each activity the app starts as the system would, until [value] gives a result. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun <T : Any> await(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            composeRoots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
            shadowOf(activity).nextStartedActivity?.let { next ->
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
            }
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "$what not shown; on screen: ${texts(activity.window.decorView)}" }
            Thread.sleep(20)
        }
    }

    private val SemanticsNode.text: String
        get() = config.getOrNull(SemanticsProperties.EditableText)?.text
            ?: config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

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
