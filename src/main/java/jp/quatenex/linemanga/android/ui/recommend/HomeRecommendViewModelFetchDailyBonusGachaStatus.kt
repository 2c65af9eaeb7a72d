/*
 * Loads the daily bonus gacha status and stores its URL and screen type. It works out whether the
 * gacha button should show and, when asked, posts the status as an event.
 */
package jp.quatenex.linemanga.android.ui.recommend

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusResult
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

fun HomeRecommendViewModel.fetchDailyBonusGachaStatus(isShowResult: Boolean) {
    viewModelScope.launch {
        try {
            val result: DailyBonusGachaStatusResult? =
                dailyBonusRepository.getDailyBonusGachaStatus().first() as DailyBonusGachaStatusResult?
            val screenType = DailyBonusGachaStatusScreenType.fromString(result?.screenType)
                ?: DailyBonusGachaStatusScreenType.UNAVAILABLE

            gachaUrl.setValue(result?.dailyBonusGachaUrl)
            gachaScreenType.setValue(screenType)
            // A URL is not enough on its own. For example, a URL together with an UNAVAILABLE
            // screen type still gives false.
            isVideoWatched.setValue(result?.dailyBonusGachaUrl != null && screenType != DailyBonusGachaStatusScreenType.UNAVAILABLE)
            if (isShowResult) {
                gachaStatusEvent.postEvent(
                    DailyBonusGachaStatusResult(
                        gachaScreenType.value?.name,
                        gachaUrl.value
                    )
                )
            }
        } catch (throwable: Throwable) {
            // After an error, no state is changed and no event is posted, even when isShowResult
            // is true.
            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, throwable, "fetchDailyBonusGachaStatus failed")
        }
    }
}
