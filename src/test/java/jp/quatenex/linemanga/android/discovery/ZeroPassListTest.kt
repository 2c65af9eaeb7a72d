package jp.quatenex.linemanga.android.discovery

import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.feature_recommend.more.zeropass.ZeroPassMoreFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home's quick menu opens the zero-pass list: the backend's serials. */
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
            list?.let { texts(it.requireView()) }?.takeIf { "灰かぶりの料理人と狂詩曲" in it }
        }
    }
}
