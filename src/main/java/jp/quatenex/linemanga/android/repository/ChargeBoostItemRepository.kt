package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.ChargeBoostItemUseReason
import kotlinx.coroutines.flow.Flow

interface ChargeBoostItemRepository {
    fun getChargeBoostItems(): Flow<*>
    fun getChargeBoostItemsByReason(reason: ChargeBoostItemUseReason): Flow<*>
    fun getChargeBoostItemsByReasonAndLimit(reason: ChargeBoostItemUseReason, limit: Int): Flow<*>
    /**
     * The parameter name needs backticks because val is a Kotlin keyword.
     */
    fun getChargeBoostItemsByTypeAndKey(key: Int, `val`: String?):  Flow<*>
}
