package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.Coin
import kotlinx.coroutines.flow.Flow

interface CoinRepository {
    /**
     * Emits null when the response carries no coin.
     */
    fun getCoinBalance(): Flow<Coin?>
}
