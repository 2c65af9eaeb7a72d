/*
 * Asks the daily bonus gacha repository for at most one status and uses it to decide whether the
 * gacha button is shown. A hidden result clears the stored gacha data, and a shown one replaces
 * it. It can also re-emit the status to retryEvents. Errors are logged, not rethrown.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusResult
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendViewModel2.DailyBonusGachaData
import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.firstOrNull

@Suppress("TooGenericExceptionCaught")
internal suspend fun HomeRecommendViewModel2.fetchDailyBonusGachaStatus(shouldNotify: Boolean) {
	try {
		val response = dailyBonusRepository.getDailyBonusGachaStatus().firstOrNull()

		// A null from fromString, including one for a missing response, is treated as UNAVAILABLE.
		val type = DailyBonusGachaStatusScreenType.fromString(response?.screenType)
			?: DailyBonusGachaStatusScreenType.UNAVAILABLE
		// For example, a null response gives a null URL, so isNullOrEmpty is true and the button
		// stays hidden.
		val shouldShow = !response?.dailyBonusGachaUrl.isNullOrEmpty() &&
			type != DailyBonusGachaStatusScreenType.UNAVAILABLE

		// The animation flag follows visibility in both branches.
		mutableBonusGachaButtonAnimating.value = shouldShow

		if (shouldShow) {
			val data = DailyBonusGachaData(
				url = response?.dailyBonusGachaUrl,
				screenType = type
			)
			mutableUiState.update { it.copy(dailyBonusGachaData = data) }

			// The enum is sent back by name, so a null screen type yields a null string.
			if (shouldNotify) {
				retryEvents.emit(
					DailyBonusGachaStatusResult(
						screenType = data.screenType?.name,
						dailyBonusGachaUrl = data.url
					)
				)
			}
		} else {
			// Clears old data so a hidden button leaves nothing stale behind.
			mutableUiState.update { it.copy(dailyBonusGachaData = null) }
		}
	} catch (error: Throwable) {
		NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, error, "fetchDailyBonusGachaStatus failed")
	}
}
