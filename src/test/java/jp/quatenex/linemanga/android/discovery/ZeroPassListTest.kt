package jp.quatenex.linemanga.android.discovery

import androidx.startup.InitializationProvider
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.feature_recommend.more.zeropass.ZeroPassMoreFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home's quick menu opens the zero-pass list: the backend's zero-pass serials (氷の剣士と契約, ranked above 灰かぶりの旅人, is not one). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class ZeroPassListTest : AppStartTest() {

    @Test
    fun theZeroPassListShowsTheBackendsSerials() {
        open("linemanga://home/")
        await("the home's sections") { node("総合ランキング") }
        tap("Zero pass")
        var tapped = System.currentTimeMillis()
        // the list on screen at each look (the tab may put up a new instance of it); a user taps again when no list came up
        await("the backend's serials") {
            val list = shown<ZeroPassMoreFragment>()
            if (list == null && System.currentTimeMillis() - tapped > 8_000) tap("Zero pass").also { tapped = System.currentTimeMillis() }
            list?.let { texts(it.requireView()) }?.takeIf { "灰かぶりの料理人と狂詩曲" in it && "灰かぶりの旅人" in it && "氷の剣士と契約" !in it }
        }
    }
}

/**
 * The zero-pass link from the app's start opens the list with the backend's serials and the zero-pass bar (1 of the
 * seed's 3 passes, so the bar tells the next pass's time); on this path the bar can come before the titles.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class ZeroPassLinkTest : AppStartTest() {

    @Test
    fun theZeroPassLinkListsTheBackendsSerials() {
        // the device starts the manifest's startup provider with the process: the app knows it is in front and asks for its zero passes
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        open("linemanga://zeropass/")
        val bar = activity.getString(R.string.zero_pass_bar_ticket_count, 1, 3)
        await("the backend's serials and the zero-pass bar") {
            shown<ZeroPassMoreFragment>()?.let { texts(it.requireView()) }?.takeIf { "灰かぶりの料理人と狂詩曲" in it && bar in it }
        }
    }
}
