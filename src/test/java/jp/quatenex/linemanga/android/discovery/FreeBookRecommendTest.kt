/*
 * Opens the free-book recommend list by its deep link, waits for a title the backend serves, then
 * taps the list's header entry and waits for the hidden-recommend list. Every step goes through
 * AppStartTest's await and tap, which poll for up to 30 s.
 */
package jp.quatenex.linemanga.android.discovery

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListFragment
import jp.quatenex.linemanga.android.feature_recommend.more.hidden.HiddenRecommendFragment2
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The free-book recommend list from its link: the backend's campaign titles; its header opens the hidden list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class FreeBookRecommendTest : AppStartTest() {

    @Test
    fun theFreeBookListShowsTheBackendsBooks() {
        open("linemanga://recommend/free_book")
        val list = await("the free-book list") { shown<FreeBookRecommendListFragment>() }
        await("the backend's books") { texts(list.requireView()).takeIf { "迷子の騎士" in it } }
        // The entry is found by the app's own string resource, and tap presses the nearest
        // clickable ancestor of the node showing it.
        tap(activity.getString(R.string.txt_freebook_recommend_again))
        await("the hidden list") { shown<HiddenRecommendFragment2>() }
    }
}
