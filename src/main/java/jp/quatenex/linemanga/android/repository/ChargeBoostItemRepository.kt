package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.ChargeBoostItem
import jp.quatenex.linemanga.android.data.ChargeBoostItemSummary
import jp.quatenex.linemanga.android.data.ChargeBoostItemUsageInfo
import jp.quatenex.linemanga.android.data.ChargeBoostItemUseReason
import jp.quatenex.linemanga.android.data.ChargeBoostItemUseResult
import jp.quatenex.linemanga.android.data.ListWithNextCursor
import kotlinx.coroutines.flow.Flow

interface ChargeBoostItemRepository {
    /** Item count and whether some items expire soon. */
    fun getChargeBoostItems(): Flow<ChargeBoostItemSummary>
    /** Usage info for the reason's product. */
    fun getChargeBoostItemsByReason(reason: ChargeBoostItemUseReason): Flow<ChargeBoostItemUsageInfo>
    /** Uses limit items for the reason. */
    fun getChargeBoostItemsByReasonAndLimit(reason: ChargeBoostItemUseReason, limit: Int): Flow<ChargeBoostItemUseResult>
    /**
     * One page of items: key is the page size and `val` the cursor of the page. The parameter name
     * needs backticks because val is a Kotlin keyword.
     */
    fun getChargeBoostItemsByTypeAndKey(key: Int, `val`: String?): Flow<ListWithNextCursor<ChargeBoostItem>>
}
