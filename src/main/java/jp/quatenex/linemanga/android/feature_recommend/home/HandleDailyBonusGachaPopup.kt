/*
 * Routes a daily bonus gacha URL: reads stored retry info once, then either queues a retry dialog
 * event in UI state or emits dialog data on unsubscribeEvents.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

import jp.quatenex.linemanga.android.data.DailyBonusGachaDialogData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal suspend fun HomeRecommendViewModel2.handlingDailyBonusGachaPopupTask(url: String) {
    Timber.d("DEBUGLOG handlingDailyBonusGachaPopup url:$url")

    // first() suspends until a value is available, takes it and stops collecting.
    val pref =
        appSharedPreferenceStore.getRetryInfoDailyBonus().first()

    // Only the ad network name decides the path; adCreativeId is passed as is.
    if (pref.adNetworkName != null) {
        // リトライ情報がある場合はリトライダイアログを表示する
        mutableUiState.update {
            it.copy(
                events = it.events.addEvent(
                    HomeRecommendViewModel2.HomeRecommendListEvent.ShowDailyBonusGachaRewardRetryDialog(
                        url,
                        pref.adNetworkName,
                        pref.adCreativeId
                    )
                )
            )
        }
    } else {
        unsubscribeEvents.emit(DailyBonusGachaDialogData(url))
    }
}
