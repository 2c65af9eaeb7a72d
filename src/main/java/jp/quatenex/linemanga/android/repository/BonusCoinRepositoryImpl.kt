/*
 * Fetches bonus coin data from the coin API, wrapping the call in singleEmitOnIOThread.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.CoinApi
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.flow.Flow

class BonusCoinRepositoryImpl(
    private val coinApi: CoinApi
) : BonusCoinRepository {

    override fun getAllBonusCoins(): Flow<AllBonusCoin?> {
        return singleEmitOnIOThread {
            // execute() blocks until the response arrives; an unsuccessful response has no body,
            // so the result is null rather than an error.
            coinApi.getBonusCoin().execute().body()?.allBonusCoin
        }
    }

}
