/*
 * Stores retry data for a daily bonus gacha under gachaId, from a coroutine launched in
 * viewModelScope.
 */
package jp.quatenex.linemanga.android.ui.recommend

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun HomeRecommendViewModel.saveDailyBonusGachaRetryData(gachaId: String, retryData: String) {
    viewModelScope.launch {
        appSharedPreferenceStore.saveDailyBonusGachaRetryData(gachaId, retryData)
    }
}
