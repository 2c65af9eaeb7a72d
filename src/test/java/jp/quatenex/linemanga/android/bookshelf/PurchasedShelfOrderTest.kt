package jp.quatenex.linemanga.android.bookshelf

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import jp.quatenex.linemanga.android.StartApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The purchased shelf's order: in edit mode a long press and a drag move a title onto another's place, and it stays (in series view too). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class PurchasedShelfOrderTest : ShelfJob() {

    @Test
    fun aDraggedTitleKeepsItsPlace() {
        val token = logInAndBuyAVolume()
        // bought a second later, so the purchase order is not the order the drag leaves
        Thread.sleep(1100)
        post("api/v5/buy/commit/post", "book_id=30001001", token)
        var shelf = ShelfScreen()
        shelf.click("Owned")
        shelf.click("Bookshelf purchased edit and add")
        shelf.click("Go to add book")
        shelf.node("Added")
        shelf.click("Go to add book")
        shelf.await("both added") { shelf.texts().takeIf { "Go to add book" !in it } }
        shelf.activity.onBackPressed()
        shelf.node("氷の図書館")
        val before = shelf.titles()

        shelf.click("Edit")
        shelf.node("Cancel")
        shelf.drag(before[0], before[1])
        shelf.await("the title moved") { shelf.titles().takeIf { it == listOf(before[1], before[0]) } }

        // the order is kept: the app opened again shows it
        shelf = ShelfScreen()
        shelf.click("Owned")
        shelf.await("the order kept") { shelf.titles().takeIf { it == listOf(before[1], before[0]) } }

        // in series view (the menu's switch, confirmed in its dialog) a drag moves the series list, and it stays too
        shelf.click("Menu")
        val switch = { shelf.node("Show series view").parent!!.children.single { SemanticsActions.OnClick in it.config } }
        switch().config[SemanticsActions.OnClick].action!!()
        shelf.click("Lm update", inDialog = true)
        shelf.await("the series view on") { switch().takeIf { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On } }
        shelf.activity.onBackPressed()
        shelf.node("icon series")
        shelf.click("Edit")
        shelf.node("Cancel")
        shelf.drag(before[1], before[0])
        shelf.await("the title moved back") { shelf.titles().takeIf { it == before } }
        shelf = ShelfScreen()
        shelf.click("Owned")
        shelf.node("icon series")
        shelf.await("the series order kept") { shelf.titles().takeIf { it == before } }
    }

    /** The two titles in the order of the shelf's row, left to right. */
    private fun ShelfScreen.titles(): List<String> = listOf("氷の図書館", "最強の番犬").sortedBy { node(it).boundsInWindow.left }

    private fun ShelfScreen.cell(title: String) = generateSequence(node(title)) { it.parent }.first { SemanticsActions.OnClick in it.config }

    /** A long press on [from]'s cell, a move onto [to]'s and the release, as a finger makes them. */
    private fun ShelfScreen.drag(from: String, to: String) {
        val start = cell(from).boundsInWindow.center
        val end = cell(to).boundsInWindow.center
        val downTime = SystemClock.uptimeMillis()
        fun send(action: Int, at: Offset) {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at.x, at.y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        send(MotionEvent.ACTION_DOWN, start)
        Thread.sleep(700)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        for (step in 1..20) send(MotionEvent.ACTION_MOVE, start + (end - start) * (step / 20f))
        send(MotionEvent.ACTION_UP, end)
    }
}
