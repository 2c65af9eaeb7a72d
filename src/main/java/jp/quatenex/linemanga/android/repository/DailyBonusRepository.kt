/*
 * Declares two Flow-returning calls: one reads the daily bonus gacha status, the other posts a
 * watched video.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusResult
import jp.quatenex.linemanga.android.data.DailyBonusWatchedVideoResult
import kotlinx.coroutines.flow.Flow

interface DailyBonusRepository {
    fun getDailyBonusGachaStatus(): Flow<DailyBonusGachaStatusResult>
    fun postDailyBonusWatchedVideo(): Flow<DailyBonusWatchedVideoResult>
}
