package jp.quatenex.linemanga.android.bookshelf

import androidx.compose.ui.semantics.SemanticsActions
import jp.quatenex.linemanga.android.StartApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Downloads from the bookshelf menu: a title's volumes chosen on its page are fetched from the backend and shown downloaded, then deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class DownloadJobTest : ShelfJob() {

    @Test
    fun aTitlesVolumeIsDownloadedFromTheBackend() {
        runWorkAtOnce()
        logInAndBuyAVolume()
        val shelf = ShelfScreen()
        shelf.addBoughtTitle()
        shelf.click("Menu")
        shelf.click("Bookshelf setting download")
        shelf.node("Download list series number downloading 0 1")
        shelf.click("氷の図書館")
        shelf.click("Bookshelf download all books 1")
        shelf.click("Lm yes", inDialog = true)

        shelf.node("Download finished")
        val file = boughtVolumeFile()
        assertEquals("the volume's EPUB from the backend", "PK", file.readBytes().copyOf(2).decodeToString())

        // The row's delete icon (it has no text) deletes the volume's file and frees the row.
        shelf.node("Download finished").parent!!.children.single { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!()
        shelf.node("Bookshelf file deletion confirm", inDialog = true)
        shelf.click("Lm yes", inDialog = true)
        shelf.node("Bookshelf download all books 1")
        assertEquals("the file deleted and the row no longer downloaded", false, file.exists() || "Download finished" in shelf.texts())
    }
}
