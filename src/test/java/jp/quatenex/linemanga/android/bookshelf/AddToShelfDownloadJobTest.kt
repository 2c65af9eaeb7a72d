package jp.quatenex.linemanga.android.bookshelf

import jp.quatenex.linemanga.android.StartApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The old bookshelf mode's add pages download what the member bought: the title list's download button has the
 * download worker fetch the volume from the backend, and the title's page lists it downloaded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class AddToShelfDownloadJobTest : ShelfJob() {

    @Test
    fun inTheOldModeABoughtVolumeIsDownloadedFromTheAddPages() {
        runWorkAtOnce()
        logInAndBuyAVolume()
        val shelf = ShelfScreen()
        shelf.click("Owned")
        shelf.turnOnTheOldMode()

        shelf.click("Bookshelf purchased edit and add")
        shelf.node("Added book count 0 1")
        shelf.click("Download")
        shelf.node("Added book count 1 1")
        // the title's page lists the volume downloaded
        shelf.click("氷の図書館")
        shelf.node("All book downloaded")
        shelf.node("Read")
        val file = boughtVolumeFile()
        assertEquals("the volume's EPUB from the backend", "PK", file.readBytes().copyOf(2).decodeToString())
    }
}
