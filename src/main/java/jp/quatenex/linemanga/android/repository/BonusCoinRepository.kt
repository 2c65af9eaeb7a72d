/*
 * Provides all bonus coin data as a flow whose value may be null.
 */
package jp.quatenex.linemanga.android.repository

import kotlinx.coroutines.flow.Flow

interface BonusCoinRepository {
    fun getAllBonusCoins(): Flow<AllBonusCoin?>
}
