package jp.quatenex.linemanga.android.bookshelf

import jp.quatenex.linemanga.android.StartApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.URL

/** The bookshelf's read history page: a title the member read is listed, and deleting it in edit mode removes it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class ReadHistoryJobTest : ShelfJob() {

    @Test
    fun aReadTitleIsListedAndDeletingItRemovesIt() {
        // the title's detail records the read, as when the member opens it
        URL(server.baseUrl().trimEnd('/') + "/api/v3/product/periodic?id=20003").readText()
        val shelf = ShelfScreen()

        shelf.node("遠い空の魔女")
        shelf.click("Edit")
        shelf.click("遠い空の魔女")
        shelf.click("Bookshelf selected books delete")
        shelf.click("Delete", inDialog = true)

        shelf.await("the list without the title") { shelf.texts().takeIf { "遠い空の魔女" !in it } }
        val history = URL(server.baseUrl().trimEnd('/') + "/kt/bookshelf/read/products/v3").readText()
        assertTrue("the read history on the server: $history", "\"product_list_hit_count\":0" in history)
    }
}
