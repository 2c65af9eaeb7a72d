/*
 * Implements DailyBonusRepository by handing each call to DailyBonusApi inside
 * singleEmitOnIOThread and returning the response's result field; it keeps no state of its own.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.DailyBonusApi
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusResult
import jp.quatenex.linemanga.android.data.DailyBonusWatchedVideoResult
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.flow.Flow

internal class DailyBonusRepositoryImpl(
    private val api: DailyBonusApi
) : DailyBonusRepository {

    /**
     * Only the result field of the API response is passed on; the rest of the response is dropped.
     */
    override fun getDailyBonusGachaStatus(): Flow<DailyBonusGachaStatusResult> = singleEmitOnIOThread {
        api.getDailyBonusGachaStatus().result
    }

    override fun postDailyBonusWatchedVideo(): Flow<DailyBonusWatchedVideoResult> = singleEmitOnIOThread {
        api.postDailyBonusWatchedVideo().result
    }
}
