package jp.quatenex.linemanga.android.bookshelf

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.logInThroughTheApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The purchased shelf: a volume the member buys with coins on its title's detail is on it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class PurchasedShelfJobTest : ShelfJob() {

    @Test
    fun aVolumeBoughtWithCoinsIsOnThePurchasedShelf() {
        val token = logInThroughTheApp()
        // the welcome coins and the two presents (450) pay for volume 1 of 氷の図書館 (440)
        post("api/mymenu/present/receive", "id=pr1", token)
        post("api/mymenu/present/receive", "id=pr2", token)
        val shelf = ShelfScreen()
        shelf.openShelf(tab = 0)
        shelf.click("氷の図書館")
        shelf.node("氷の図書館 1巻")
        // the app's buttons take one click in 500 ms (of the wall clock)
        Thread.sleep(600)
        shelf.click("氷の図書館 1巻")
        val buy = shelf.await("the purchase confirmation") {
            ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "氷の図書館 1巻" in texts(it.window!!.decorView) }
        }.findViewById<View>(R.id.button_layout)
        Thread.sleep(600)
        val main = shelf.activity
        buy.performClick()
        // the app opens the bought volume in its viewer; the back key returns to the main screen
        shelf.await("the viewer of the bought volume") { shelf.activity.takeIf { it !== main } }.finish()
        shelf.activity = main
        shelf.await("the purchase") { server.coins(token).takeIf { it == 450 - 440 } }

        shelf.openShelf()
        shelf.click("Owned")
        shelf.node("氷の図書館")
    }

    private fun texts(view: View): String = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).joinToString(" ") { texts(view.getChildAt(it)) }
        else -> ""
    }
}
