/*
 * Collects the titles of the campaigns that apply to the current books and opens the applied
 * campaigns dialog with them. Titles are added in this order: the promotion info title, when it is
 * applied and enabled for the enabled books' price; then the reward promotion titles; then the
 * product's reward promotion title.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.CampaignListDialogSate
import kotlinx.coroutines.flow.update

internal suspend fun showAppliedCampaignsDialog(
    viewModel: BookGarriFenViewModel
) {
    val rewardPromotionInfo = viewModel.mutableUiState.value.rewardPromotionInfo
    val campaigns = ArrayList<String>()
    val promotionInfo = rewardPromotionInfo.promotionInfo
    if (promotionInfo != null && promotionInfo.apply &&
        promotionInfo.isEnable(rewardPromotionInfo.getEnabledBooksPrice())
    ) {
        campaigns.add(promotionInfo.title)
    }
    campaigns.addAll(rewardPromotionInfo.getRewardPromotionTitles())
    val product = rewardPromotionInfo.product
    if (product != null) {
        val rewardPromotion = product.rewardPromotion
        if (rewardPromotion != null) {
            // The reward promotion applies when the most expensive book meets its minimum price.
            val maxSellingPrice = rewardPromotionInfo.bookList.maxOfOrNull { it.sellingPrice } ?: 0
            // An empty book list gives a maximum price of 0, which is then checked against the
            // minimum.
            if (rewardPromotion.isAvailable() && rewardPromotion.isMetMinimumSellingPrice(maxSellingPrice)) {
                val title = rewardPromotion.title
                // A reward promotion with no title adds nothing, even when it applies.
                if (title != null) {
                    campaigns.add(title)
                }
            }
        }
    }
    val dialogState = CampaignListDialogSate(campaigns)
    val dialog = BookGarriFenDialog.AppliedCampaignsDialog(dialogState)
    viewModel.mutableUiState.update {
        it.copy(displayDialog = dialog)
    }
}
