/*
 * Marks the daily bonus gacha as UNAVAILABLE and clears its URL, so a later reopen event built
 * from state would carry an empty URL.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import kotlinx.coroutines.flow.update

internal fun MyMenuViewModel.resetDailyBonusGachaStatus() {
    mutableUiState.update {
        it.copy(
            dailyBonusGachaScreenType = DailyBonusGachaStatusScreenType.UNAVAILABLE,
            dailyBonusGachaUrl = null
        )
    }
}
