/*
 * Robolectric UI test that subscribes to title 20001 from its detail header and then checks the
 * bookshelf's Follows tab. The first header icon's click action is fired directly. The test reads
 * the detail view model's subscribedIcon and opens the bookshelf only after that state has
 * changed, so the list is checked after the subscription is recorded.
 */
package jp.quatenex.linemanga.android.discovery

import androidx.compose.ui.semantics.SemanticsActions
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.feature_product_detail.IconUpdateStatus
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Subscribing from a title's detail: the bookshelf's subscriptions then list the title from the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class TitleSubscribeTest : AppStartTest() {

    @Test
    fun aSubscribedTitleIsOnTheBookshelf() {
        open("linemanga://product/20001")
        val detail = await("the title detail") { shown<ProductDetailFragment>() }
        await("the title") { texts(detail.requireView()).takeIf { "最強の番犬" in it } }
        // The header's icons, left to right: subscribe, alarm, share.
        headerIcons().first().config[SemanticsActions.OnClick].action!!()
        // ON_WITH_ANIMATION is the state after a subscribe; any other value gives null, so
        // navigation waits for it.
        await("the subscription stored") { detail.productDetailViewModel.uiState.value.subscribedIcon.takeIf { it == IconUpdateStatus.ON_WITH_ANIMATION } }

        open("linemanga://bookshelf/")
        tap("Follows")
        await("the subscription") { texts(activity.window.decorView).takeIf { "最強の番犬" in it && "高橋さくら" in it } }
    }
}
