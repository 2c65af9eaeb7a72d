/*
 * Robolectric UI test that taps the first header icon of title 20001's detail twice. After each
 * tap it waits for the view model's subscribedIcon to reach ON_WITH_ANIMATION and then
 * OFF_WITH_ANIMATION, and only then opens the bookshelf's Follows tab. The final check needs the
 * "No book" text as well as the title's absence, so a list that has not filled yet does not pass.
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

/** Unsubscribing from a title's detail: the bookshelf's subscriptions then no longer list the title. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class TitleUnsubscribeTest : AppStartTest() {

    @Test
    fun anUnsubscribedTitleLeavesTheBookshelf() {
        open("linemanga://product/20001")
        val detail = await("the title detail") { shown<ProductDetailFragment>() }
        await("the title") { texts(detail.requireView()).takeIf { "最強の番犬" in it } }
        // The header's first icon subscribes, and a second tap unsubscribes.
        headerIcons().first().config[SemanticsActions.OnClick].action!!()
        await("the subscription stored") { detail.productDetailViewModel.uiState.value.subscribedIcon.takeIf { it == IconUpdateStatus.ON_WITH_ANIMATION } }
        // This second tap is sent only after ON_WITH_ANIMATION is seen, so it acts on a
        // subscription the view model already holds.
        headerIcons().first().config[SemanticsActions.OnClick].action!!()
        await("the subscription removed") { detail.productDetailViewModel.uiState.value.subscribedIcon.takeIf { it == IconUpdateStatus.OFF_WITH_ANIMATION } }

        open("linemanga://bookshelf/")
        tap("Follows")
        await("the bookshelf without the title") { texts(activity.window.decorView).takeIf { "No book" in it && "最強の番犬" !in it } }
    }
}
