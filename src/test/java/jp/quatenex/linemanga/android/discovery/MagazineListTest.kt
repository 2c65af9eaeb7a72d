package jp.quatenex.linemanga.android.discovery

import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.feature_book_list.MagazineProductListFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A title info's magazine link opens the magazine's list: its name and the backend's titles of that magazine. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class MagazineListTest : AppStartTest() {

    @Test
    fun theMagazineLinkOpensItsList() {
        open("linemanga://product/20001")
        tap("Periodic product info")
        val (root, link) = await("the magazine link") {
            composeRoots(activity.window.decorView).firstNotNullOfOrNull { r ->
                r.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "月刊恋愛" } }?.let { r to it }
            }
        }
        // the link is a span of the text: a finger's tap on its first letter
        val t = SystemClock.uptimeMillis()
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).withIndex()) {
            root.view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50L, action, link.boundsInRoot.left + 1f, link.boundsInRoot.center.y, 0))
            await("the tap") { Unit }
        }
        val list = await("the magazine list") { shown<MagazineProductListFragment>() }
        // the header names the magazine (its rows name it too), then the backend's titles of that magazine
        await("the magazine's titles") { texts(list.requireView()).takeIf { it.firstOrNull() == "月刊恋愛" && "秘密の料理人" in it } }
    }
}
