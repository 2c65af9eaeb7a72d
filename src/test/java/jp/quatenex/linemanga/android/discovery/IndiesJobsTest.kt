/*
 * Opens the indies top through its deep link and waits for IndiesTopFragment. It then checks that
 * the fragment's view holds the ranking heading and one title served by the backend.
 */
package jp.quatenex.linemanga.android.discovery

import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.ui.indies.IndiesTopFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The indies top from its deep link, with the backend's indies sections. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class IndiesJobsTest : AppStartTest() {

    @Test
    fun theIndiesTopShowsTheBackendsSections() {
        open("linemanga://indies/")
        val top = await("the indies top") { shown<IndiesTopFragment>() }
        // Only the top fragment's own view is read, so text elsewhere in the window can't pass the
        // check, and takeIf gives null until both strings are there.
        await("the indies ranking and a title") { texts(top.requireView()).takeIf { "インディーズランキング" in it && "迷子の旅人と日記" in it } }
    }
}
