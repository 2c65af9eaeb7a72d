package jp.quatenex.linemanga.android.bookshelf

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.data.utils.FileUtils2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * The old bookshelf mode's add pages download what the member bought: the title list's download button has the
 * download worker fetch the volume from the backend, and the title's page lists it downloaded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class AddToShelfDownloadJobTest : ShelfJob() {

    @Test
    fun inTheOldModeABoughtVolumeIsDownloadedFromTheAddPages() {
        val app = RuntimeEnvironment.getApplication()
        // WorkManager runs work at once only in the app's default process, which Robolectric leaves unnamed.
        app.applicationInfo.processName = app.packageName
        logInAndBuyAVolume()
        val shelf = ShelfScreen()
        shelf.click("Bookshelf purchase tab")
        shelf.click("Menu")
        val switch = { shelf.node("Old bookshelf mode").parent!!.children.single { SemanticsActions.OnClick in it.config } }
        switch().config[SemanticsActions.OnClick].action!!()
        shelf.click("Lm yes", inDialog = true)
        shelf.await("the old mode on") { switch().takeIf { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.Off } }
        shelf.activity.onBackPressed()

        shelf.click("Bookshelf purchased edit and add")
        shelf.node("Added book count 0 1")
        shelf.click("Download")
        shelf.node("Added book count 1 1")
        // the title's page lists the volume downloaded
        shelf.click("氷の図書館")
        shelf.node("All book downloaded")
        shelf.node("Read")
        val file = File(FileUtils2.getBooksDir(app), FileUtils2.getBookFileName("30020001"))
        assertEquals("the volume's EPUB from the backend", "PK", file.readBytes().copyOf(2).decodeToString())
    }
}
