/*
 * Opens the campaign notice dialog after recording its screen view and impression with both
 * LineAnalytics and WebtoonAnalytics under the reward_promotion_info_popup name.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import kotlinx.coroutines.flow.update

internal suspend fun BookGarriFenViewModel.showCampaignNoticeDialog() {
    val viewModel = this
    LineAnalyticsUtil.sendScreenView("reward_promotion_info_popup")
    val builder = LineAnalyticsUtil.ParamBuilder()
    builder.add("screen", "reward_promotion_info_popup")
    builder.add("menu", "reward_promotion_info_popup")
    LineAnalyticsUtil.sendImpressionEvent(builder.params)
    WebtoonAnalytics.logScreen("reward_promotion_info_popup")
    WebtoonAnalytics.logImpression("reward_promotion_info_popup", "reward_promotion_info_popup")
    // Only displayDialog changes here; unlike openCoinPurchase, this leaves the bookshelf insert
    // progress dialog as it is.
    viewModel.mutableUiState.update {
        it.copy(
            displayDialog = BookGarriFenDialog.CampaignNoticeDialog
        )
    }
}
