package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import kotlinx.coroutines.flow.update

private suspend fun showCampaignNoticeDialog(
    viewModel: BookGarriFenViewModel
) {
    // Screen and impression events go to LineAnalytics and WebtoonAnalytics, all under one screen
    // name, before the dialog is shown.
    LineAnalyticsUtil.sendScreenEvent("reward_promotion_info_popup")
    val builder = LineAnalyticsUtil.ParamBuilder()
    builder.add("screen", "reward_promotion_info_popup")
    builder.add("menu", "reward_promotion_info_popup")
    LineAnalyticsUtil.sendImpressionEvent(builder.params)
    WebtoonAnalytics.logScreenEvent("reward_promotion_info_popup")
    WebtoonAnalytics.logViewEvent("reward_promotion_info_popup", "reward_promotion_info_popup")
    viewModel.mutableUiState.update {
        it.copy(
            displayDialog = BookGarriFenDialog.CampaignNoticeDialog
        )
    }
}
