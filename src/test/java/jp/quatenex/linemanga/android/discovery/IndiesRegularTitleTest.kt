package jp.quatenex.linemanga.android.discovery

import android.view.View
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.feature_original.indies.IndiesAuthorProductListFragment
import jp.quatenex.linemanga.android.fragment.IndiesProductDetailFragment
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A serial among an indies author's works (Compose: alone in its class) opens its detail with the backend's title. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class IndiesRegularTitleTest : AppStartTest() {

    companion object {
        // as on a device (whose VM is named so), Retrofit hands the first-commit screens' callbacks to the main thread
        @BeforeClass
        @JvmStatic
        fun runCallbacksOnTheMainThread() {
            System.setProperty("java.vm.name", "Dalvik")
        }
    }

    @Test
    fun aSerialOfAnIndiesAuthorOpensItsDetail() {
        open("linemanga://indies/50007")
        val detail = await("the indies title's detail") { shown<IndiesProductDetailFragment>()?.takeIf { it.productResult != null } }
        // a phone's header: subscribe, then the author's works
        detail.headerView!!.findViewById<View>(R.id.btn_detail_third).performClick()
        await("the author's works") { shown<IndiesAuthorProductListFragment>() }
        tap("迷子の料理人と日記")
        val title = await("the title's detail") { shown<ProductDetailFragment>() }
        await("its title from the backend") { texts(title.requireView()).takeIf { "迷子の料理人と日記" in it } }
    }
}
