/*
 * Opens the bookshelf's follows page, subscribes a title through the backend only after that page
 * has loaded, and then drags a finger down the screen. The title can therefore only show if the
 * pull-down reloads the list.
 */
package jp.quatenex.linemanga.android.bookshelf

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import jp.quatenex.linemanga.android.StartApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The subscriptions page pulled down reloads its list: a title subscribed meanwhile appears. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class SubscriptionsReloadJobTest : ShelfJob() {

    @Test
    fun pullingThePageDownShowsATitleSubscribedMeanwhile() {
        val shelf = ShelfScreen()
        shelf.click("Follows")
        // Waiting for the recommendations first means the page's first load has already happened,
        // so it cannot already hold the title subscribed on the next line.
        shelf.node("人気の作品")
        post("api/subscription/integrated_product/register", "product_id=20005")

        val view = shelf.activity.window.decorView
        // Every event of the gesture shares this down time, and event times step 16 ms apart.
        val time = SystemClock.uptimeMillis()
        val x = view.width / 2f
        (0..20).forEach { step ->
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 20 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            // The drag starts at y = 400 px and ends at 400 + 20 × 60 = 1600 px, a 1200 px pull
            // (600dp at xhdpi).
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 16L, action, x, 400f + step * 60f, 0))
            // Advancing the main looper 16 ms after each event lets the page handle every move
            // before the next one arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        shelf.node("秘密の旅人と放課後")
    }
}
