package jp.quatenex.linemanga.android.discovery

import jp.quatenex.linemanga.android.StartApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An indies tag link opens the indies custom tag list with the tag's titles from the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class IndiesTagListTest : AppStartTest() {

    @Test
    fun theIndiesTagListShowsTheTagsTitles() {
        open("linemanga://tag/indies/102")
        await("the tag's indies titles") { texts(activity.window.decorView).takeIf { "学園" in it && "遠い空の料理人" in it } }
    }
}
