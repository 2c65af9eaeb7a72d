/*
 * Declares the read-history operations, each returned as a flow: recommendations, a filtered and
 * sorted product list, books with campaigns, and deletion of entries.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign2
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendComponentData
import jp.quatenex.linemanga.android.data.bookshelf.ReadHistoryOrdering
import jp.quatenex.linemanga.android.data.bookshelf.ReadProductListResult
import kotlinx.coroutines.flow.Flow

interface ReadHistoryRepository {

    fun getBookshelfRecommends(): Flow<BookshelfRecommendComponentData>

    fun readProductList(
        isDesc: Boolean,
        serviceCode: String?,
        searchTagIdList: List<String>,
        sort: ReadHistoryOrdering,
        fetchAfterDelete: Boolean
    ): Flow<ReadProductListResult>

    fun getBookWithCampaignList(): Flow<List<BookWithCampaign2>>

    /**
     * The list elements are untyped, and the implementation joins their string forms with commas
     * into a single request parameter.
     */
    fun deleteProducts(productList: ArrayList<*>): Flow<Unit>
}
