/*
 * Exposes the coin balance as a cold Flow that calls the coin API on Dispatchers.IO once per
 * collection and emits the coin.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.CoinApi
import jp.quatenex.linemanga.android.data.Coin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class CoinRepositoryImpl(private val coinApi: CoinApi): CoinRepository {

    override fun getCoinBalance(): Flow<Coin?> {
        return flow {
            // A missing result yields a null emission rather than an error.
            val coin = coinApi.getCoinBalance2().result?.coin

            emit(coin)
        }.flowOn(Dispatchers.IO)
    }

}
