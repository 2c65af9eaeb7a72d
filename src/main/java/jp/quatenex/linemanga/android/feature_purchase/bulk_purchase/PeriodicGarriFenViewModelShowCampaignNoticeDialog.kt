/*
 * Opens the reward promotion info popup: it logs a screen view and an impression for it to both
 * analytics backends, then sets displayDialog to the campaign notice so the UI shows it.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun PeriodicGarriFenViewModel.showCampaignNoticeDialog() {
    viewModelScope.launch {
        LineAnalyticsUtil.sendScreenView("reward_promotion_info_popup")
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.putValue("screen", "reward_promotion_info_popup")
        builder.putValue("menu", "reward_promotion_info_popup")
        LineAnalyticsUtil.sendImpressionEvent(builder.params)
        WebtoonAnalytics.logScreen("reward_promotion_info_popup")
        WebtoonAnalytics.logImpression("reward_promotion_info_popup", "reward_promotion_info_popup")
        // copy keeps every other field of the UI state, so only the dialog changes.
        mutableUiState.update {
            it.copy(displayDialog = PeriodicGarriFenDialog.CampaignNoticeDialog)
        }
    }
}
