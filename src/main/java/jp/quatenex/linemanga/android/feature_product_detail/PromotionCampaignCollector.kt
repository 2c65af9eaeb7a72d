/*
 * Collects promotion campaign info into the view model, storing each emitted value, including
 * null, as promotionCampaignInfo, so the latest emission replaces the previous one.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import jp.quatenex.linemanga.android.data.PromotionCampaignInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class PromotionCampaignCollector(
    private val model: ProductDetailViewModel
) : FlowCollector<PromotionCampaignInfo?> {
    override suspend fun emit(value: PromotionCampaignInfo?) {
        model.uiStateFlow.update { it.copy(promotionCampaignInfo = value) }
    }
}
