package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.discovery.AppStartTest
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A novel's link opens its detail on the side the backend names (the store), with its volume (Compose: alone in its class). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class NovelLinkTest : AppStartTest() {

    @Test
    fun aNovelLinkShowsItsDetail() {
        open("linemanga://product/40001")
        val detail = await("the novel's detail") { shown<ProductDetailFragment>() }
        await("the novel's volume") { texts(detail.requireView()).takeIf { "ひだまりの竜とひみつ 1巻" in it && "660" in it } }
    }
}
