/*
 * Applies a daily bonus gacha status result to the UI state. It stores the result's URL and parsed
 * screen type and always queues a prepare event. When didAppear is true, it also queues an open
 * event right after the prepare event.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusResult
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import kotlinx.coroutines.flow.update

internal fun MyMenuViewModel.onDailyBonusGachaStatus(result: DailyBonusGachaStatusResult, didAppear: Boolean) {
    mutableUiState.update {
        val url = result.dailyBonusGachaUrl
        // A null from fromString falls back to UNAVAILABLE.
        val screenType = DailyBonusGachaStatusScreenType.fromString(result.screenType) ?: DailyBonusGachaStatusScreenType.UNAVAILABLE
        it.copy(
            dailyBonusGachaUrl = url,
            dailyBonusGachaScreenType = screenType,
            events = if (didAppear) {
                it.events +
                    MyMenuEvent.PrepareDailyBonusGacha +
                    MyMenuEvent.OpenDailyBonusGacha(url.orEmpty(), screenType)
            } else {
                it.events + MyMenuEvent.PrepareDailyBonusGacha
            }
        )
    }
}
