package jp.quatenex.linemanga.android.bookshelf

import jp.quatenex.linemanga.android.StartApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The bookshelf restore, offered on the app's start by the empty purchased shelf: the member's backup on the backend puts its volume on the shelf. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class RestoreJobTest : ShelfJob() {

    @Test
    fun theMembersBackupIsRestoredOntoTheEmptyShelf() {
        runWorkAtOnce()
        val token = logInAndBuyAVolume()
        // the backup the member made of this volume on another device
        post("api/bookshelf/backup/upload", "data=30020001", token)
        val shelf = ShelfScreen()
        shelf.click("Owned")
        shelf.node("Popup restore bookshelf title", inDialog = true)
        shelf.click("Lm yes", inDialog = true)
        shelf.click("device", inDialog = true)
        shelf.node("氷の図書館")
    }
}
