package jp.quatenex.linemanga.android.discovery

import jp.quatenex.linemanga.android.StartApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home's new arrivals "more" list from its link, with the backend's newest titles. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class NewArrivalListTest : AppStartTest() {

    @Test
    fun theNewArrivalsListTheNewestTitles() {
        open("linemanga://new_arrival/")
        await("the newest titles") { texts(activity.window.decorView).takeIf { "真夜中の天文台と日記" in it && "鈴木蒼" in it } }
    }
}
