/*
 * Rebuilds the bottom buttons from the current tab, the product's recommends and boost item, and
 * extractBmBar's result for the loaded episode list.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.update

class ResetReturnFromViewer(private val model: ProductDetailViewModel) {
    suspend operator fun invoke() {
        val isPeriodic = model.uiStateFlow.value.currentTabIsPeriodic
        // A null productDetail or a null recommends list both count as having no recommends.
        val hasRecommends = model.productDetail?.recommends?.isNotEmpty() == true
        val boostItem = model.productDetail?.chargeBoostItem
        val bmBar = model.extractBmBar(
            model.productDetail,
            model.uiStateFlow.value.episodeList?.integratedBookList,
        )
        // Nothing to rebuild while no episode list has been loaded
        val newButtons = model.extractBottomButtons(
            isPeriodic,
            hasRecommends,
            boostItem,
            bmBar,
            model.uiStateFlow.value.episodeList?.integratedBookList ?: return,
        )
        // Only bottomButtons is replaced; the other state fields stay as they are.
        model.uiStateFlow.update {
            it.copy(bottomButtons = newButtons)
        }
    }
}
