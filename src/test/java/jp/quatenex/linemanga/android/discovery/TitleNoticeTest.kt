package jp.quatenex.linemanga.android.discovery

import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.feature_product_detail.notice.ProductDetailNoticeFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A title detail's notice bar shows the title's latest notice from the backend and opens its notice list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class TitleNoticeTest : AppStartTest() {

    @Test
    fun theNoticeBarOpensTheTitlesNotices() {
        open("linemanga://product/20001")
        tap("12月20日は休載です。次回は12月27日に更新します。")
        val notices = await("the title's notices") { shown<ProductDetailNoticeFragment>() }
        await("the backend's notices") { texts(notices.requireView()).takeIf { "第10話の一部を修正しました。" in it } }
    }
}
