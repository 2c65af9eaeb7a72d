/*
 * Opens an indies title through the plain product link and waits for ProductDetailFragment. It
 * then checks that the title, its author and the first episode appear in that fragment's view.
 */
package jp.quatenex.linemanga.android.discovery

import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An indies title's link opens its detail (Compose: alone in its class). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class IndiesTitleDetailTest : AppStartTest() {

    @Test
    fun anIndiesTitleLinkShowsItsDetailWithEpisodes() {
        open("linemanga://product/50001")
        val detail = await("the title detail") { shown<ProductDetailFragment>() }
        // All three strings must be present in the same read of the detail view, so a detail that
        // has shown only its title and not yet its episodes still gives null.
        await("the title, author and episodes") { texts(detail.requireView()).takeIf { "迷子の旅人と日記" in it && "佐藤ひかり" in it && "第1話" in it } }
    }
}
