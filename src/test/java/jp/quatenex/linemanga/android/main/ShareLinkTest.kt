package jp.quatenex.linemanga.android.main

import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.discovery.AppStartTest
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A share link opens the shared title's detail (its own class: Compose may stop after two tests in one process). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class ShareLinkTest : AppStartTest() {

    @Test
    fun aShareLinkOpensTheSharedTitle() {
        open("linemanga://mat/share/line/20001")
        val detail = await("the shared title's detail") { shown<ProductDetailFragment>() }
        await("the title") { texts(detail.requireView()).takeIf { "最強の番犬" in it } }
    }
}
