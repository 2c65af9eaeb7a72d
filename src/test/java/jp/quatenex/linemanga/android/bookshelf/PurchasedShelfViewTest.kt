package jp.quatenex.linemanga.android.bookshelf

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import jp.quatenex.linemanga.android.StartApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The purchased shelf's views: the bookshelf menu's series view marks a series title; the periodic tag shows the serials
 * only (not a bought volume), the volume tag the volumes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class PurchasedShelfViewTest : ShelfJob() {

    @Test
    fun theShelfShowsTheViewChosen() {
        logInAndBuyAVolume()
        val shelf = ShelfScreen()
        shelf.addBoughtTitle()
        shelf.node("氷の図書館")

        // the bookshelf menu's series view (confirmed in its dialog) marks the title as a series on the shelf
        shelf.click("Menu")
        shelf.node("Show series view").parent!!.children.single { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!()
        shelf.click("Lm update", inDialog = true)
        shelf.await("the series view on") {
            shelf.node("Show series view").parent!!.children.firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On }
        }
        shelf.activity.onBackPressed()
        shelf.node("icon series")

        shelf.click("毎日¥0")
        shelf.await("the periodic view") { shelf.texts().takeIf { "毎日¥0" in it && "単行本" !in it && "氷の図書館" !in it } }
        shelf.click("毎日¥0")
        shelf.await("all views") { shelf.texts().takeIf { "単行本" in it && "毎日¥0" in it && "氷の図書館" in it } }
        shelf.click("単行本")
        shelf.await("the volume view") { shelf.texts().takeIf { "単行本" in it && "毎日¥0" !in it && "氷の図書館" in it } }
    }
}
