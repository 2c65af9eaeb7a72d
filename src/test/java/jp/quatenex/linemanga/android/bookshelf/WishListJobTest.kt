package jp.quatenex.linemanga.android.bookshelf

import jp.quatenex.linemanga.android.StartApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.URL

/** The wish list, opened from the bookshelf menu: a wished title is listed, and removing it takes it off. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class WishListJobTest : ShelfJob() {

    @Test
    fun aWishedTitleIsListedAndRemovingItTakesItOff() {
        // the member wishes for the title, as its detail's wish button does
        post("api/wish_list2/create_or_update", "product_id=30002")
        val shelf = ShelfScreen()
        shelf.click("Owned")
        shelf.click("Menu")
        shelf.click("Bookshelf setting wishlist")
        shelf.node("秘密の転校生と日記")
        shelf.click("Edit")
        shelf.click("edit")
        shelf.click("Delete", inDialog = true)

        shelf.await("the list without the title") { shelf.texts().takeIf { "秘密の転校生と日記" !in it } }
        val wishes = URL(server.baseUrl().trimEnd('/') + "/api/wish_list2/list").readText()
        assertTrue("the wish list on the server: $wishes", "30002" !in wishes)
    }
}
