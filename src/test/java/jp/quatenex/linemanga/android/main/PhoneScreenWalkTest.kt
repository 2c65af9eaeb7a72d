package jp.quatenex.linemanga.android.main

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TabHost
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import jp.quatenex.backend.BackendServer
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The way in from the start on a phone of 360 by 740 dp, by touch: the first screen's dialog, each tab of the tab bar,
 * and a title of the home list. On each screen every control that shows has a size, lies on the screen, and a touch at
 * its middle reaches it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneScreenWalkTest {
    companion object {
        private lateinit var server: BackendServer

        // before the test's Application is created, which reads the base URL
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = BackendServer.start()
            System.setProperty("linemanga.apiBaseUrl", server.baseUrl())
        }
    }

    private var activity: Activity? = null

    @Test
    fun eachWayInFromTheStartIsShownAndTakesTouches() {
        var screen: ActivityController<out Activity> = Robolectric.buildActivity(LineMangaMainActivity::class.java).setup()
        // the launch screen hands over to the update screen, which opens the main screen again
        val dialog = await("the first screen's dialog") {
            shadowOf(screen.get()).nextStartedActivity?.let { screen = Robolectric.buildActivity(Class.forName(it.component!!.className).asSubclass(Activity::class.java), it).setup() }
            activity = screen.get()
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && screen.get() is LineMangaMainActivity }
        }
        val cancel = dialog.window!!.decorView.findViewById<View>(R.id.cancel_btn)
        checkControls(dialog.window!!.decorView)
        touch(cancel)
        await("the dialog closed") { true.takeIf { !dialog.isShowing } }

        val main = screen.get()
        val tabHost = main.findViewById<TabHost>(android.R.id.tabhost)
        for (index in (0 until tabHost.tabWidget.tabCount).reversed()) {
            checkControls(main.window.decorView)
            touch(tabHost.tabWidget.getChildTabViewAt(index))
            await("tab $index (${tabHost.currentTab})") { true.takeIf { tabHost.currentTab == index && nodes(main.window.decorView).isNotEmpty() } }
        }

        // a title of the home list opens its detail, whose header names it
        val title = await("a title in the home list") { nodes(main.window.decorView).firstOrNull { it.text.contains(", ") && it.boundsInWindow.top > 150 } }
        val name = title.text.substringBefore(", ")
        touch(main.window.decorView, title)
        await("the title's detail") { nodes(main.window.decorView).firstOrNull { it.text == name && it.boundsInWindow.top < 10 } }
        checkControls(main.window.decorView)
    }

    /** Every shown control of the window has a size, lies on the screen (or in a list that scrolls), and is what a touch at its middle meets. */
    private fun checkControls(root: View) {
        val screen = Rect(0, 0, root.width, root.height)
        fun walk(view: View, scrolled: Boolean) {
            if (view.visibility != View.VISIBLE || view is ViewRootForTest) return
            if (view.isClickable && view !== root) {
                val box = box(view)
                val name = if (view.id == View.NO_ID) view.javaClass.simpleName else view.resources.getResourceEntryName(view.id)
                assertTrue("$name has a size: $box", box.width() > 0 && box.height() > 0)
                assertTrue("$name lies on the screen: $box", scrolled || screen.contains(box))
                if (screen.contains(box)) {
                    val met = hit(root, box.centerX(), box.centerY())
                    assertTrue("a touch on $name meets it, not ${met?.javaClass?.simpleName}", generateSequence(met) { it.parent as? View }.any { it === view })
                }
            }
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it), scrolled || view.canScrollVertically(1) || view.canScrollHorizontally(1)) }
        }
        walk(root, false)
    }

    /** The top view that takes a touch at (x, y), as the framework gives it: children drawn later first. */
    private fun hit(view: View, x: Int, y: Int): View? {
        if (view.visibility != View.VISIBLE || !box(view).contains(x, y)) return null
        if (view is ViewGroup) (view.childCount - 1 downTo 0).forEach { i -> hit(view.getChildAt(i), x, y)?.let { return it } }
        return view.takeIf { it.isClickable || it is ViewRootForTest }
    }

    private fun box(view: View) = IntArray(2).let { view.getLocationInWindow(it); Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    private fun touch(view: View) = box(view).let { touch(view.rootView, it.exactCenterX(), it.exactCenterY()) }

    private fun touch(root: View, node: SemanticsNode) = touch(root, node.boundsInWindow.center.x, node.boundsInWindow.center.y)

    private fun touch(root: View, x: Float, y: Float) {
        assertTrue("the touch at ($x, $y) is on the screen", x >= 0 && y >= 0 && x < root.width && y < root.height)
        Thread.sleep(500) // a user's taps are more than 500 ms apart (DebounceClick)
        val time = SystemClock.uptimeMillis()
        assertEquals(true, root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0)))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    private val SemanticsNode.text get() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(view: View): List<SemanticsNode> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        view is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper, drawing the window as a frame would, until [value] gives a result or 30 s pass. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun <T : Any> await(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            activity?.window?.decorView?.takeIf { it.width > 0 }?.let { root ->
                root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
            }
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "$what not shown" }
            Thread.sleep(20)
        }
    }
}
