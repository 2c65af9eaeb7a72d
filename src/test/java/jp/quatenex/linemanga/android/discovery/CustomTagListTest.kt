package jp.quatenex.linemanga.android.discovery

import jp.quatenex.linemanga.android.StartApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A book tag link opens the custom tag book list with the tag's titles and count from the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class CustomTagListTest : AppStartTest() {

    @Test
    fun theTagListShowsTheTagsTitles() {
        open("linemanga://tag/book/102")
        await("the tag's titles") { texts(activity.window.decorView).takeIf { "15" in it && "秘密の転校生と日記" in it && "林蓮" in it } }
    }
}
