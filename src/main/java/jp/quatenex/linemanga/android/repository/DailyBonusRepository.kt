package jp.quatenex.linemanga.android.repository

import kotlinx.coroutines.flow.Flow

internal interface DailyBonusRepository {
    /**
     * Both flows are typed Flow<*>, so collectors must cast what they receive.
     */
    fun getDailyBonusGachaStatus(): Flow<*>
    fun postDailyBonusWatchedVideo(): Flow<*>
}
