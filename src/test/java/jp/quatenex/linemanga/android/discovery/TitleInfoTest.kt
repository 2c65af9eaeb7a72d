/*
 * Robolectric UI test that deep-links to title 20001's detail, taps the control labelled "Periodic
 * product info", waits for IntegratedProductInfoFragment to be shown, and then waits until that
 * fragment's view texts hold both the title's name and the author's name.
 */
package jp.quatenex.linemanga.android.discovery

import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.feature_product_detail.info.IntegratedProductInfoFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A title detail's info from its header's info button: the backend's title, author and tags. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class TitleInfoTest : AppStartTest() {

    @Test
    fun theInfoShowsTheTitlesDetails() {
        open("linemanga://product/20001")
        tap("Periodic product info")
        val info = await("the title info") { shown<IntegratedProductInfoFragment>() }
        await("the backend's info") { texts(info.requireView()).takeIf { "最強の番犬" in it && "高橋さくら" in it } }
    }
}
