/*
 * No-argument callbacks selected by __index, each either sending analytics or returning a value
 * from the State. Indexes 0 to 6 read ProductDetailUiState when called. The screen key comes from
 * descriptionKey and the menu from listDescriptionKey, both given currentTabIsPeriodic. These
 * indexes send a back-press click or an impression to the LINE and webtoon senders and return
 * Unit. Index 7 returns the state as a Boolean, 8 returns it as an OverlayState, and 9 returns
 * recommendType. Any higher index returns the size of the bookshelf list.
 */
package app.compose

import androidx.compose.runtime.State
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfUiState
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailUiState
import jp.quatenex.linemanga.android.feature_viewer.OverlayState
import jp.quatenex.linemanga.android.feature_viewer.DallaRaViewModel
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.log.BottomBarType
import jp.quatenex.linemanga.android.ui_core.log.IntegratedProductDetailLogSender

// The index selects which composable callback this instance stands for.
class ProductDetailLogLambda(val uiState: State<*>, val __index: Int) : () -> Any? {
    /**
     * A state of the wrong type for the chosen index throws on the cast.
     */
    override operator fun invoke(): Any? = when (__index) {
        // Logs the system back press as a product click, and integratedProductId may be null.
        0 -> { IntegratedProductDetailLogSender.logProductClick("system_back", IntegratedProductDetailLogSender.descriptionKey((uiState.value as ProductDetailUiState).currentTabIsPeriodic), (uiState.value as ProductDetailUiState).integratedProductId); Unit }
        // Sends nothing unless the periodic tab is current and integratedProductId is non-null.
        // Because of that condition, "tab" and the product tab both come out as "periodic" here.
        1 -> { if ((uiState.value as ProductDetailUiState).currentTabIsPeriodic) (uiState.value as ProductDetailUiState).integratedProductId?.let { val screen = IntegratedProductDetailLogSender.descriptionKey((uiState.value as ProductDetailUiState).currentTabIsPeriodic); val menu = IntegratedProductDetailLogSender.listDescriptionKey((uiState.value as ProductDetailUiState).currentTabIsPeriodic); val periodic = (uiState.value as ProductDetailUiState).currentTabIsPeriodic; val builder = LineAnalyticsUtil.ParamBuilder(); builder.putValue("screen", screen); builder.setProductIds(it); builder.putValue("tab", if (periodic) "periodic" else "store"); builder.putValue("menu", menu); builder.setProductIds(it); LineAnalyticsUtil.sendImpression(builder.params); val webtoonBuilder = WebtoonParamBuilder(); webtoonBuilder.putIntegratedProductId(it); webtoonBuilder.productTab(if (!periodic) "store" else "periodic"); WebtoonAnalytics.send(WebtoonAnalytics.createEvent(screen, menu, null, "IMPRESSION"), webtoonBuilder, false) }; Unit }
        // Sends two impressions on the same screen with no product id. The button impression uses
        // the representative product's logContext, or null when there is none. The campaign banner
        // uses campaignLogContext of productCampaign.
        2 -> { val screen = IntegratedProductDetailLogSender.descriptionKey((uiState.value as ProductDetailUiState).currentTabIsPeriodic); val representativeProduct = (uiState.value as ProductDetailUiState).representativeProduct; val productCampaign = (uiState.value as ProductDetailUiState).productCampaign; IntegratedProductDetailLogSender.logButtonImpression(screen, "description_common_button", null, representativeProduct?.logContext); IntegratedProductDetailLogSender.logButtonImpression(screen, "description_common_campaign_banner", null, IntegratedProductDetailLogSender.campaignLogContext(productCampaign)); Unit }
        // The coupon banner impression carries the product id but no log context.
        3 -> { val screen = IntegratedProductDetailLogSender.descriptionKey((uiState.value as ProductDetailUiState).currentTabIsPeriodic); IntegratedProductDetailLogSender.logButtonImpression(screen, "description_common_coupon_banner", (uiState.value as ProductDetailUiState).integratedProductId, null); Unit }
        // Unlike index 1, this always sends, and product ids are added only when present. For
        // example, the store tab with a null id sends "tab" and "product_tab" as "store" and no
        // product id. The tab values travel through maps merged into the builders.
        4 -> { val screen = IntegratedProductDetailLogSender.descriptionKey((uiState.value as ProductDetailUiState).currentTabIsPeriodic); val menu = IntegratedProductDetailLogSender.listDescriptionKey((uiState.value as ProductDetailUiState).currentTabIsPeriodic); val periodic = (uiState.value as ProductDetailUiState).currentTabIsPeriodic; val integratedProductId = (uiState.value as ProductDetailUiState).integratedProductId; val tabMap = mapOf("tab" to if (periodic) "periodic" else "store"); val builder = LineAnalyticsUtil.ParamBuilder(); builder.putValue("screen", screen); builder.setMenu(menu); if (integratedProductId != null) builder.setProductIds(integratedProductId); builder.putAll(tabMap); LineAnalyticsUtil.sendImpression(builder.params); val productTabMap = mapOf("product_tab" to if (!periodic) "store" else "periodic"); val webtoonBuilder = WebtoonParamBuilder(); if (integratedProductId != null) webtoonBuilder.putIntegratedProductId(integratedProductId); webtoonBuilder.addMapValues(productTabMap); WebtoonAnalytics.send(WebtoonAnalytics.createEvent(screen, menu, null, "IMPRESSION"), webtoonBuilder, false); Unit }
        // Uses the first-episode bottom-bar menu name as the impression menu.
        5 -> { IntegratedProductDetailLogSender.logButtonImpression(IntegratedProductDetailLogSender.descriptionKey((uiState.value as ProductDetailUiState).currentTabIsPeriodic), BottomBarType.FIRST_EPISODE.menu, (uiState.value as ProductDetailUiState).integratedProductId, null); Unit }
        // Skipped entirely when integratedProductId is null. The menu is fixed as
        // "description_i2i_remind_button" instead of the list key.
        6 -> { (uiState.value as ProductDetailUiState).integratedProductId?.let { val screen = IntegratedProductDetailLogSender.descriptionKey((uiState.value as ProductDetailUiState).currentTabIsPeriodic); val periodic = (uiState.value as ProductDetailUiState).currentTabIsPeriodic; val builder = LineAnalyticsUtil.ParamBuilder(); builder.putValue("screen", screen); builder.putValue("menu", "description_i2i_remind_button"); builder.setProductIds(it); builder.putValue("tab", if (periodic) "periodic" else "store"); LineAnalyticsUtil.sendImpression(builder.params); val webtoonBuilder = WebtoonParamBuilder(); webtoonBuilder.putIntegratedProductId(it); webtoonBuilder.productTab(if (!periodic) "store" else "periodic"); WebtoonAnalytics.send(WebtoonAnalytics.createEvent(screen, "description_i2i_remind_button", null, "IMPRESSION"), webtoonBuilder, false) }; Unit }
        // Returns the State value itself, so that State must hold a Boolean.
        7 -> (uiState.value as Boolean)
        8 -> (uiState.value as OverlayState)
        // Returns only recommendType, and the default branch returns 0 when the list is null.
        9 -> (uiState.value as DallaRaViewModel.UiState).recommendType
        else -> (uiState.value as PurchasedBookshelfUiState).list?.size ?: 0
    }
}
