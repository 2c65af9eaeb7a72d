package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.SearchItem
import jp.quatenex.linemanga.android.data.SearchProductResult
import kotlinx.coroutines.flow.Flow

interface SearchProductRepository {
    /** One page (15 products) of results for the search item. */
    fun search(item: SearchItem, page: Int): Flow<SearchProductResult>
}
