package jp.quatenex.linemanga.android.discovery

import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An author's works from the author link: the backend's profile and the author's titles, and a title's tap opens its detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class AuthorProductListTest : AppStartTest() {

    @Test
    fun theAuthorLinkListsTheAuthorsTitles() {
        open("linemanga://author/a01")
        await("the author's titles") { texts(activity.window.decorView).takeIf { "迷子の番犬と記録" in it && "学園の作品を描く作家。" in it } }
        // a store title opens on its store side, with its volumes
        tap("迷子の番犬と記録")
        val detail = await("the title's detail") { shown<ProductDetailFragment>() }
        await("its volumes") { texts(detail.requireView()).takeIf { "迷子の番犬と記録 1巻" in it } }
    }
}
