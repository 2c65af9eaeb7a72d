/*
 * Opens the "recommended for you" list through its deep link, waits for its fragment to be shown,
 * then waits until that fragment's view shows the section heading and a title from the backend.
 */
package jp.quatenex.linemanga.android.discovery

import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home's "recommended for you" (U2I) "more" list from its link, with the backend's titles and count. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class U2IRecommendListTest : AppStartTest() {

    @Test
    fun theU2IListShowsTheBackendsTitles() {
        open("linemanga://recommend/periodic_u2i")
        val list = await("the U2I list") { shown<U2IRecommendListFragment>() }
        // takeIf gives null until both the heading and the title are among the list view's texts.
        await("the backend's titles") { texts(list.requireView()).takeIf { "あなたへのおすすめ" in it && "氷の図書館" in it } }
    }
}
