package jp.quatenex.linemanga.android.bookshelf

import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.UpdateActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** The bookshelf refresh, opened from the bookshelf menu: the update screen rebuilds the purchase list from the member's
 *  whole purchase history on the backend, and the add page then offers a volume bought on another device. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class RefreshJobTest : ShelfJob() {

    @Test
    fun theRefreshRebuildsThePurchaseListFromTheBackend() {
        logInAndBuyAVolume()
        val shelf = ShelfScreen()
        shelf.click("Owned")
        shelf.click("Menu")
        shelf.click("Bookshelf setting refresh")
        shelf.click("Bookshelf refresh button")
        val main = shelf.activity
        // Robolectric keeps the finished main screen's spinner running; frames then come with the clock only
        ShadowChoreographer.setPaused(true)
        shelf.click("Menu bookshelf refresh btn", inDialog = true)

        // the update screen rebuilds the purchase list and starts the main screen again
        shelf.await("the update screen") { shelf.activity as? UpdateActivity }
        shelf.await("the main screen after the update") { (shelf.activity as? LineMangaMainActivity)?.takeIf { it !== main } }
        shelf.openShelf()
        shelf.click("Owned")
        shelf.click("Bookshelf purchased edit and add")
        shelf.node("Added book count 0 1")
    }
}
