package jp.quatenex.linemanga.android.repository

import kotlinx.coroutines.flow.Flow

interface CoinRepository {
    /**
     * The star projection leaves the emitted type unspecified, so collectors must cast.
     */
    fun getCoinBalance(): Flow<*>
}
