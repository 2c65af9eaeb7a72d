/*
 * Implements read-history access over ReadHistoryApi2. Every method wraps one API call in
 * singleEmitOnIOThread, so it returns a flow that emits that call's result. The recommendation and
 * product-list methods assert non-null responses with !!. A missing result there surfaces as a
 * NullPointerException in the flow, not as an empty value.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.bookshelf.ReadHistoryApi2
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign2
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendComponentData
import jp.quatenex.linemanga.android.data.bookshelf.ReadHistoryOrdering
import jp.quatenex.linemanga.android.data.bookshelf.ReadProductListResult
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import jp.quatenex.linemanga.android.repository.util.withMinimumDelay
import kotlinx.coroutines.flow.Flow

class ReadHistoryRepositoryImpl(
    private val readHistoryApi: ReadHistoryApi2,
) : ReadHistoryRepository {

    override fun getBookshelfRecommends(): Flow<BookshelfRecommendComponentData> =
        singleEmitOnIOThread { readHistoryApi.bookshelfRecommendsList().result!! }

    override fun readProductList(
        isDesc: Boolean,
        serviceCode: String?,
        searchTagIdList: List<String>,
        sort: ReadHistoryOrdering,
        fetchAfterDelete: Boolean,
    ): Flow<ReadProductListResult> =
        singleEmitOnIOThread {
            // When the fetch follows a deletion, the same request runs inside withMinimumDelay
            // with 300 ms, and otherwise it runs directly. Both branches unwrap the response and
            // its result with !!.
            if (fetchAfterDelete) {
                withMinimumDelay(delayMillis = 300) {
                    readHistoryApi.getReadProducts(isDesc, serviceCode, searchTagIdList, sort.param)!!.result!!
                }
            } else {
                readHistoryApi.getReadProducts(isDesc, serviceCode, searchTagIdList, sort.param)!!.result!!
            }
        }

    override fun getBookWithCampaignList(): Flow<List<BookWithCampaign2>> =
        singleEmitOnIOThread { readHistoryApi.bookWithCampaignList2().result }

    override fun deleteProducts(productList: ArrayList<*>): Flow<Unit> =
        singleEmitOnIOThread {
            // Items become one comma-separated string, so a list of 12 and 34 is sent as "12,34".
            readHistoryApi.deleteReadHistories(productList.joinToString(",")).result
        }
}
