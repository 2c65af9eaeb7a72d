/*
 * A no-argument click callback whose branch is picked by __index. Each branch reads the State
 * value when called and casts it to a UI state type. Indexes 0 to 4 expect ProductDetailUiState
 * and any other index expects PurchasedBookshelfUiState, so a mismatched state throws on the cast.
 * Most branches pass one field to callback and then record the click through the analytics
 * senders.
 */
package app.compose

import androidx.compose.runtime.State
import app.productlog.ProductIdLogParamLambda
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfUiState
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailUiState
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.log.BottomBarType
import jp.quatenex.linemanga.android.ui_core.log.IntegratedProductDetailLogSender

class ProductDetailActionLambda(val callback: ((Any?) -> Unit), val uiState: State<*>, val __index: Int) : () -> Any? {
    /**
     * Fixes the index at 0, the periodic boost button branch.
     */
    constructor(uiState: State<*>, callback: (Any?) -> Unit) : this(callback, uiState, 0)
    override operator fun invoke(): Any? = when (__index) {
        // Here callback runs only if periodicProduct is non-null, unlike indexes 1 and 2.
        // product_id falls back to "" when the id or its periodic part is null. The same screen,
        // menu and target go to both the LINE and the webtoon click logs.
        0 -> { (uiState.value as ProductDetailUiState).periodicProduct?.let { callback(it) }; val screen = IntegratedProductDetailLogSender.descriptionKey((uiState.value as ProductDetailUiState).currentTabIsPeriodic); val periodic = (uiState.value as ProductDetailUiState).integratedProductId?.periodic ?: ""; val builder = LineAnalyticsUtil.ParamBuilder(); builder.putValue("screen", screen); builder.putValue("menu", "periodic_charge_boost_button"); builder.putValue("product_id", periodic); builder.putValue("click_target", "button"); LineAnalyticsUtil.sendClick(builder.params); WebtoonAnalytics.sendClick(screen, "periodic_charge_boost_button", "button", ProductIdLogParamLambda(periodic, 7)); Unit }
        // Indexes 1 and 2 differ only in the bottom-bar label, "charge" or "zero_pass", and
        // callback may receive null.
        1 -> { callback((uiState.value as ProductDetailUiState).periodicProduct); IntegratedProductDetailLogSender.logBottomBarClick(IntegratedProductDetailLogSender.descriptionKey((uiState.value as ProductDetailUiState).currentTabIsPeriodic), BottomBarType.BM, "charge"); Unit }
        2 -> { callback((uiState.value as ProductDetailUiState).periodicProduct); IntegratedProductDetailLogSender.logBottomBarClick(IntegratedProductDetailLogSender.descriptionKey((uiState.value as ProductDetailUiState).currentTabIsPeriodic), BottomBarType.BM, "zero_pass"); Unit }
        // Sends no log and returns what callback returns, with null when there is no
        // representative product.
        3 -> callback((uiState.value as ProductDetailUiState).representativeProduct?.id)
        // Passes the whole integratedProductId, which may be null, and logs a "notice" button
        // click.
        4 -> { callback((uiState.value as ProductDetailUiState).integratedProductId); IntegratedProductDetailLogSender.logButtonClick(IntegratedProductDetailLogSender.descriptionKey((uiState.value as ProductDetailUiState).currentTabIsPeriodic), "notice", false, null); Unit }
        else -> callback((uiState.value as PurchasedBookshelfUiState).filterType)
    }
}
