/*
 * Handles a switch between the periodic and store tabs of a product detail screen and logs each
 * switch to two analytics services. The class is itself a (Boolean) -> Unit, so it can be passed
 * straight to a tab control as its callback. It reads the view model's UI state to decide whether
 * an episode reload is needed. The view model records the new tab only in the completion passed to
 * loadEpisodeList.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.runtime.State
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.log.IntegratedProductDetailLogSender

class ProductDetailTabSwitchAction(
    val viewModel: ProductDetailViewModel,
    val screenState: State<ProductDetailUiState>,
) : (Boolean) -> Unit {
    override fun invoke(periodic: Boolean) {
        // Selecting the tab that is already current skips the reload, but the click is still
        // logged below.
        if (viewModel.uiStateFlow.value.currentTabIsPeriodic != periodic) {
            // With no integrated product id, nothing is loaded and the current tab stays the same.
            viewModel.uiStateFlow.value.integratedProductId?.let { integratedProductId ->
                val product = if (periodic) {
                    integratedProductId.periodic
                } else {
                    integratedProductId.store
                }
                // The tab flag is set only inside this completion, so the view model reports the
                // old tab until the load finishes.
                val completion = {
                    viewModel.currentTabIsPeriodic = periodic
                }
                // The store tab loads by book id when one is known
                val bookId = viewModel.bookId
                if (periodic.not() && bookId != null) {
                    viewModel.loadEpisodeList(null, bookId, completion)
                } else {
                    viewModel.loadEpisodeList(product, null, completion)
                }
            }
        }
        // The screen name comes from screenState's tab flag, not from the requested tab, which is
        // sent separately below.
        val screenName = IntegratedProductDetailLogSender.screenName(screenState.value.currentTabIsPeriodic)
        val tabParams = mapOf("tab" to if (periodic) "periodic" else "store")
        val params = LineAnalyticsUtil.ParamBuilder()
        params.putValue("screen", screenName)
        params.putValue("menu", "description_common_list")
        params.putValue("click_target", "list")
        params.putValues(tabParams)
        LineAnalyticsUtil.logClick(params.params)
        // This service gets the same tab value under the key product_tab instead of tab.
        val productTabParams = mapOf("product_tab" to if (periodic) "periodic" else "store")
        WebtoonAnalytics.logClick(screenName, "description_common_list", "list") {
            it.putValues(productTabParams)
        }
    }
}
