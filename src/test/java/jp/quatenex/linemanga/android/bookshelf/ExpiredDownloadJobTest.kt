package jp.quatenex.linemanga.android.bookshelf

import androidx.work.WorkInfo
import androidx.work.WorkManager
import jp.quatenex.linemanga.android.StartApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Downloads from the bookshelf menu: a bought volume whose term has ended is not downloaded, and the download says why. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class ExpiredDownloadJobTest : ShelfJob() {

    @Test
    fun aVolumeWhoseTermHasEndedFailsWithTheExpiredMessage() {
        runWorkAtOnce()
        logInAndBuyAVolume()
        server.termExpired("30020001")
        val shelf = ShelfScreen()
        shelf.addBoughtTitle()
        shelf.click("Menu")
        shelf.click("Bookshelf setting download")
        shelf.click("氷の図書館")
        shelf.click("Bookshelf download all books 1")
        shelf.click("Lm yes", inDialog = true)

        val work = shelf.await("the download's end") {
            // Null until exactly one job carries the tag and that job has reached a finished state
            // (succeeded, failed or cancelled), so await keeps polling.
            WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag("ID_TAG:30020001").get()
                .singleOrNull()?.takeIf { it.state.isFinished }
        }
        assertEquals("the download failed", WorkInfo.State.FAILED, work.state)
        assertEquals("the download's message (${work.tags})", "Download term expired", work.outputData.getString("ERROR_MESSAGE"))
    }
}
