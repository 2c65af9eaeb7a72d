/*
 * Wraps each call to ChargeBoostItemApi in a cold Flow that emits one value and runs the request
 * on Dispatchers.IO when it is collected. The summary call is reduced to an item count plus a
 * nearly-expired flag. The list call is repackaged as items with their next cursor. The use and
 * usage-info results are emitted unchanged. No state is shared between the methods, so they can be
 * called in any order.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.ChargeBoostItemApi
import jp.quatenex.linemanga.android.data.ChargeBoostItem
import jp.quatenex.linemanga.android.data.ChargeBoostItemUseReason
import jp.quatenex.linemanga.android.data.ChargeBoostItemSummary
import jp.quatenex.linemanga.android.data.ChargeBoostItemUsageInfo
import jp.quatenex.linemanga.android.data.ChargeBoostItemUseResult
import jp.quatenex.linemanga.android.data.ListWithNextCursor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ChargeBoostItemRepositoryImpl(
    private val api: ChargeBoostItemApi
) : ChargeBoostItemRepository {
    override fun getChargeBoostItems(): Flow<ChargeBoostItemSummary> {
        return flow {
            val response = api.getChargeBoostItemSummary().result
            val model = ChargeBoostItemSummary(
                response.itemCount,
                response.itemStatus.contains("HAS_NEARLY_EXPIRED_ITEM")
            )
            emit(model)
        }.flowOn(Dispatchers.IO)
    }

    override fun getChargeBoostItemsByReasonAndLimit(
        reason: ChargeBoostItemUseReason,
        limit: Int
    ): Flow<ChargeBoostItemUseResult> {
        return flow {
            // Sends reason.id and reason.kind, whereas getChargeBoostItemsByReason sends reason.productId and
            // reason.useReason.
            val response = api.use(
                reason.id,
                reason.kind,
                limit
            ).result
            emit(response)
        }.flowOn(Dispatchers.IO)
    }

    override fun getChargeBoostItemsByTypeAndKey(
        limit: Int,
        itemType: String?
    ): Flow<ListWithNextCursor<ChargeBoostItem>> = flow {
        // itemType may be null and is passed to the API unchanged. From the response, only items
        // and pagination.nextCursor are kept.
        val response = api.getChargeBoostItems(itemType, limit).result
        emit(
            ListWithNextCursor(
                response.items,
                response.pagination.nextCursor
            )
        )
    }.flowOn(Dispatchers.IO)

    override fun getChargeBoostItemsByReason(
        reason: ChargeBoostItemUseReason
    ): Flow<ChargeBoostItemUsageInfo> {
        return flow {
            val response = api.getUsageInfo(
                reason.productId,
                reason.useReason
            ).result
            emit(response)
        }.flowOn(Dispatchers.IO)
    }
}
