/*
 * Checks add-all from the purchased shelf's add page, driven through ShelfScreen by node
 * descriptions, and ends on the purchased shelf showing the one bought title.
 */
package jp.quatenex.linemanga.android.bookshelf

import jp.quatenex.linemanga.android.StartApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Add all to the bookshelf: the add page's add-all button, confirmed, puts every bought title on the purchased shelf. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class AddAllToShelfJobTest : ShelfJob() {

    @Test
    fun addAllPutsTheBoughtTitleOnThePurchasedShelf() {
        logInAndBuyAVolume()
        val shelf = ShelfScreen()
        shelf.click("Owned")
        shelf.click("Bookshelf purchased edit and add")
        // Before adding, none of the one bought title is on the shelf.
        shelf.node("Added book count 0 1")
        shelf.click("Add all book to bookshelf")
        shelf.click("Lm yes", inDialog = true)
        shelf.node("All book added 1")
        shelf.activity.onBackPressed()
        // Back on the purchased shelf, the wait ends once the menu and the title show together.
        shelf.await("the purchased shelf with the title") { shelf.texts().takeIf { "Menu" in it && "氷の図書館" in it } }
    }
}
