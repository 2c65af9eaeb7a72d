package jp.quatenex.linemanga.android.discovery

import jp.quatenex.linemanga.android.StartApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The ranking's category tabs: a tap on a category lists that category's ranking from the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class RankingTabsTest : AppStartTest() {

    @Test
    fun theIndiesTabListsTheIndiesRanking() {
        open("linemanga://ranking/")
        await("the total ranking") { texts(activity.window.decorView).takeIf { "氷の図書館" in it } }
        tap("インディーズ")
        await("the indies ranking") { texts(activity.window.decorView).takeIf { "氷の図書館と帰還" in it && "氷の図書館" !in it } }
    }
}
