/*
 * Handles closing the daily bonus gacha. When isPosted is true, it saves url and type to shared
 * preferences unless an ad was opened, then posts the watched video and passes the flow's start,
 * results, errors and completion to dedicated action objects. Otherwise it queues an event that
 * reopens the gacha from the URL and screen type already in state.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.DailyBonusWatchedVideoResult
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

internal suspend fun MyMenuViewModel.closeDailyBonusGacha(isPosted: Boolean, hasOpenedAd: Boolean, url: String, type: String) {
    if (isPosted) {
        if (!hasOpenedAd) {
            appSharedPreferenceStore.saveString(url, type)
        }
        dailyBonusRepository.postDailyBonusWatchedVideo()
            .filterIsInstance<DailyBonusWatchedVideoResult>()
            .catch { CloseDailyBonusGachaErrorAction(this@closeDailyBonusGacha, url, type)(this, it) }
            .onStart { CloseDailyBonusGachaStartAction(this@closeDailyBonusGacha)(this) }
            .onCompletion { CloseDailyBonusGachaCompleteAction(this@closeDailyBonusGacha)(this, it) }
            .collect(CloseDailyBonusGachaResultCollector(url, type, this))
    } else {
        mutableUiState.update {
            it.copy(events = it.events + MyMenuEvent.OpenDailyBonusGacha(it.dailyBonusGachaUrl.orEmpty(), it.dailyBonusGachaScreenType))
        }
    }
}
