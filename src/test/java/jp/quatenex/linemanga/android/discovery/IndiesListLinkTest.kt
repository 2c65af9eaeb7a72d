/*
 * Follows the heating-up indies deep link and waits for IndiesProductListFragment. It then waits
 * for one of the backend's titles inside that fragment's view.
 */
package jp.quatenex.linemanga.android.discovery

import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.feature_original.indies.IndiesProductListFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An indies list link opens the list its name gives (Compose: alone in its class). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class IndiesListLinkTest : AppStartTest() {

    @Test
    fun theHeatingUpLinkOpensItsList() {
        open("linemanga://indies/heatingup")
        val list = await("the heating-up list") { shown<IndiesProductListFragment>() }
        // Only the list fragment's view is searched, so the title has to come from the list
        // itself, and takeIf keeps the block null until it appears.
        await("the backend's indies titles") { texts(list.requireView()).takeIf { "黄昏の探偵と円舞曲" in it } }
    }
}
