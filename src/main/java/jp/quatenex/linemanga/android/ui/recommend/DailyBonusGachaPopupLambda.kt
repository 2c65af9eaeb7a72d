/*
 * Decides which daily bonus gacha event to raise for a URL. If stored retry info names an ad
 * network, it raises a reward retry carrying that network and creative id; otherwise it raises the
 * gacha dialog.
 */
package jp.quatenex.linemanga.android.ui.recommend

import jp.quatenex.linemanga.android.data.DailyBonusGachaDialogData
import jp.quatenex.linemanga.android.data.DailyBonusGachaRewardRetryData
import kotlinx.coroutines.flow.firstOrNull

internal class DailyBonusGachaPopupLambda(
    private val viewModel: HomeRecommendViewModel,
    private val url: String,
) {
    suspend fun run() {
        val viewModel = this.viewModel
        // Only the first stored value is read, and an empty flow gives null, which leads to the
        // dialog branch.
        val value = viewModel.appSharedPreferenceStore.getRetryInfoDailyBonus().firstOrNull()
        // A stored retry info means a previous reward request has to be retried
        if (value?.adNetworkName != null) {
            viewModel.rewardRetryEvent.setEvent(
                DailyBonusGachaRewardRetryData(url, value.adNetworkName, value.adCreativeId)
            )
        } else {
            viewModel.gachaDialogEvent.setEvent(
                DailyBonusGachaDialogData(url)
            )
        }
    }
}
