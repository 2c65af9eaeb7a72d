package jp.quatenex.linemanga.android.bookshelf

import jp.quatenex.linemanga.android.StartApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Add to the bookshelf: a title the member bought is offered on the add page, and adding it puts it on the purchased shelf. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class AddToShelfJobTest : ShelfJob() {

    @Test
    fun aBoughtTitleAddedFromTheAddPageIsOnThePurchasedShelf() {
        logInAndBuyAVolume()
        val shelf = ShelfScreen()
        shelf.click("Owned")
        // the add page reads the member's purchase history from the backend
        shelf.click("Bookshelf purchased edit and add")
        shelf.node("Added book count 0 1")
        shelf.click("Go to add book")
        shelf.node("Added book count 1 1")
        shelf.node("Added")
        shelf.activity.onBackPressed()
        shelf.await("the purchased shelf with the title") { shelf.texts().takeIf { "Menu" in it && "氷の図書館" in it } }
    }
}
