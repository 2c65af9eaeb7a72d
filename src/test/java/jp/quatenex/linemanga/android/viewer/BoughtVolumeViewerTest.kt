package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.download.ShelfVolumeTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * An owned volume on the member's shelf in download mode, opened from the main screen: its EPUB is downloaded from
 * the backend, and opened again from the shelf it starts the book viewer on the downloaded file; the backend says the
 * member owns it, and the licence store (its native library a refusing stand-in) lets the viewer show only the app's
 * DRM error.
 */
class BoughtVolumeViewerTest : ShelfVolumeTest() {

    @Test
    fun aDownloadedVolumeOpensOnItsFileAndTheLicenceCheckStaysInForce() {
        val main = openFromTheShelf(fixedTerm = null)
        val shelf = await("the download of the volume") { shelved()?.takeIf { it.isDownloaded() } }
        main.openBook(shelf)

        val next = await("the book viewer's start") { shadowOf(main).nextStartedActivity }
        assertEquals(shelf.filePath, next.data?.path)
        val viewer = Robolectric.buildActivity(LineMangaBookViewerActivity::class.java, next).setup().get()
        await("the viewer's close") { viewer.takeIf { it.isFinishing } }
        assertTrue(ShadowToast.getTextOfLatestToast().toString().endsWith("0101_0006"))
    }
}
