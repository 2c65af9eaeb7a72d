package jp.quatenex.linemanga.android.discovery

import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.feature_recommend.more.recommend.RecommendListFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home's recommend "more" list from its link, with the backend's titles and count. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class RecommendListTest : AppStartTest() {

    @Test
    fun theRecommendListShowsTheBackendsTitles() {
        open("linemanga://recommend/periodic")
        val list = await("the recommend list") { shown<RecommendListFragment>() }
        await("the backend's titles") { texts(list.requireView()).takeIf { "氷の図書館" in it && "吉田ひかり" in it } }
    }
}
