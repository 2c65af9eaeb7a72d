/*
 * Folds each emitted book list into the view model's UI state, then runs the given action. The
 * collector keeps no state of its own. On every emit it reads the view model's product detail and
 * current UI state, and loadEpisodeList builds a new one for each call.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import app.actions.ProductDetailAction
import jp.quatenex.linemanga.android.data.IntegratedProductDistributionStatus
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedBookList
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedBookListWrapper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * 把卷/话 list 折入 [ProductDetailUiState]（tabsStatus / bookListWrapper / footer / bottomButtons），
 * 完成后回调 [action]。value == null 或当前 tab 尚未配信时直接回调 [action]。
 */
class LoadEpisodeListCollector(
    private val action: ProductDetailAction,
    private val viewModel: ProductDetailViewModel
) : FlowCollector<IntegratedBookList?> {
    /**
     * The action runs once per value on every path that returns normally: a null value, an
     * undistributed tab, or after the state update.
     */
    override suspend fun emit(value: IntegratedBookList?) {
        val bookList = value ?: run {
            action.invoke()
            return
        }
        with(viewModel) {
            val isPeriodicProduct = productDetail?.periodicProduct?.hasDistributed() == true
            val isStoreProduct = productDetail?.storeProduct?.hasDistributed() == true
            val distributionStatus = IntegratedProductDistributionStatus(
                isPeriodicTabSelected = uiState.value.tabStatus.isPeriodicTabSelected(),
                isDistributedPeriodicProduct = isPeriodicProduct,
                isDistributedStoreProduct = isStoreProduct
            )
            // Nothing is written to the UI state when the selected tab has no distributed product;
            // only the action runs.
            if (!distributionStatus.hasDistributedForCurrentTab()) {
                action.invoke()
                return
            }
            // The purchase status is looked up before update because the update lambda may be
            // retried, and this keeps that call out of it.
            val purchaseStatusMap = retrievePurchaseStatus(bookList.bookList)
            // Example: if not every tab is distributed, takeIf gives null, so the current tab
            // status is kept with isPurchased set to false.
            uiState.update { current ->
                // 只有全部 tab 都已配信时才采用 list 自带的 tabsStatus，否则沿用当前值并重置第一项。
                val tabsStatus = bookList.tabsStatus.takeIf { distributionStatus.hasDistributedForAll() }
                    ?: current.tabStatus.copy(isPurchased = false)
                // The footer and bottom buttons are built from the same bookList, and isEpubOnly
                // follows the periodic flag in its product info.
                current.copy(
                    episodeList = IntegratedBookListWrapper(
                        integratedBookList = bookList,
                        purchaseStatus = purchaseStatusMap
                    ),
                    episodeListFooter = productDetail?.buildEpisodeListFooter(bookList),
                    isEpubOnly = bookList.productInfo.isPeriodic(),
                    tabStatus = tabsStatus,
                    bottomButtons = buildBottomButtons(
                        isEpubOnly = bookList.productInfo.isPeriodic(),
                        hasRecommends = productDetail?.recommends?.isNotEmpty() == true,
                        chargeBoostItem = productDetail?.chargeBoostItem,
                        bmBar = buildBmBar(productDetail, bookList),
                        integratedBookList = bookList
                    )
                )
            }
            action.invoke()
        }
    }
}
