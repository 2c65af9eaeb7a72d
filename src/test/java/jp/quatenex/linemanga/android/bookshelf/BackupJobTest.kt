/*
 * Runs the app under Robolectric to download volume 30020001 from the bookshelf menu, then back up
 * the shelf, and checks the backup through the backend's own list. The token from
 * logInAndBuyAVolume is reused for that query, and runWorkAtOnce must come first so the download
 * work runs within the test.
 */
package jp.quatenex.linemanga.android.bookshelf

import jp.quatenex.linemanga.android.StartApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.URL

/** The bookshelf backup, opened from the bookshelf menu: the shelf's downloaded volume is backed up for the member on the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class BackupJobTest : ShelfJob() {

    @Test
    fun theShelfsDownloadedVolumeIsBackedUpOnTheBackend() {
        runWorkAtOnce()
        val token = logInAndBuyAVolume()
        val shelf = ShelfScreen()
        shelf.addBoughtTitle()
        // a backup lists the volumes downloaded to the shelf
        shelf.click("Menu")
        shelf.click("Bookshelf setting download")
        shelf.click("氷の図書館")
        shelf.click("Bookshelf download all books 1")
        shelf.click("Lm yes", inDialog = true)
        shelf.node("Download finished")
        shelf.activity.onBackPressed()
        shelf.node("Download list series number 1")
        shelf.activity.onBackPressed()
        shelf.click("Bookshelf setting backup")
        shelf.click("Menu bookshelf backup button")

        // Polls in 50 ms steps of looper time for up to 30 seconds of wall clock; the last-backup
        // text is taken as the sign that the backup finished.
        shelf.await("the last backup's time") { shelf.texts().firstOrNull { it.startsWith("Menu bookshelf backup last backup") } }
        val backups = (URL(server.baseUrl().trimEnd('/') + "/api/bookshelf/backup/list?version=2").openConnection())
            .apply { setRequestProperty("X-LINE-MANGA-TOKEN", token) }.getInputStream().reader().readText()
        // Only checks that the volume id occurs somewhere in the raw response text.
        assertTrue("the member's backups on the server: $backups", "30020001" in backups)
    }
}
