package jp.quatenex.linemanga.android.discovery

import androidx.compose.ui.semantics.SemanticsActions
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.feature_product_detail.IconUpdateStatus
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The episode alarm of a title's detail: turned on, the backend keeps it, so the title opened again shows it on. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class EpisodeAlarmTest : AppStartTest() {

    @Test
    fun theAlarmTurnedOnIsKeptByTheBackend() {
        open("linemanga://product/20001")
        val detail = await("the title detail") { shown<ProductDetailFragment>() }
        await("the title") { texts(detail.requireView()).takeIf { "最強の番犬" in it } }
        // The header's icons, left to right: subscribe, alarm, share.
        headerIcons()[1].config[SemanticsActions.OnClick].action!!()
        await("the alarm on") { detail.productDetailViewModel.uiState.value.alarmIcon.takeIf { it == IconUpdateStatus.ON_WITH_ANIMATION } }

        open("linemanga://product/20001")
        await("the alarm on after a new start") {
            shown<ProductDetailFragment>()?.takeIf { it !== detail }?.productDetailViewModel?.uiState?.value?.alarmIcon?.takeIf { it == IconUpdateStatus.ON_WITHOUT_ANIMATION }
        }
    }
}
