package jp.quatenex.linemanga.android.discovery

import jp.quatenex.linemanga.android.StartApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The indies ranking from its link: the first genre's indies titles from the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class IndiesRankingTest : AppStartTest() {

    @Test
    fun theIndiesRankingListsTheGenresTitles() {
        open("linemanga://indies/ranking")
        await("the genre's indies titles") { texts(activity.window.decorView).takeIf { "少年マンガ" in it && "迷子の剣士と記録" in it } }
    }
}
