package jp.quatenex.linemanga.android.bookshelf

import androidx.compose.ui.semantics.SemanticsActions
import jp.quatenex.linemanga.android.StartApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Add to the bookshelf: a title the member bought is offered on the add page, and adding it puts it on the purchased
 * shelf; another bought title whose volumes were only looked at stays off the shelf.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class AddToShelfJobTest : ShelfJob() {

    @Test
    fun aBoughtTitleAddedFromTheAddPageIsOnThePurchasedShelf() {
        val token = logInAndBuyAVolume()
        // a second title: its free volume 1
        post("api/v5/buy/commit/post", "book_id=30021001", token)
        val shelf = ShelfScreen()
        shelf.click("Owned")
        // the add page reads the member's purchase history from the backend
        shelf.click("Bookshelf purchased edit and add")
        shelf.node("Added book count 0 1")
        // the member only looks at the second title's volumes, then comes back
        shelf.click("月影の錬金術師と日記")
        shelf.node("Add to bookshelf count 1")
        shelf.activity.onBackPressed()
        // and adds the first title only
        shelf.node("氷の図書館").parent!!.children.single { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        shelf.node("Added book count 1 1")
        shelf.node("Added")
        assertTrue("the second title is not added: ${shelf.texts()}", "Added book count 0 1" in shelf.texts())
        shelf.activity.onBackPressed()
        val onShelf = shelf.await("the purchased shelf with the title") { shelf.texts().takeIf { "Menu" in it && "氷の図書館" in it } }
        assertFalse("only the added title is on the shelf: $onShelf", "月影の錬金術師と日記" in onShelf)
    }
}
