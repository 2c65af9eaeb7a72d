/*
 * Implements the product-list lookups by calling the matching SearchApi endpoint and emitting its
 * result through singleEmitOnIOThread. The three methods differ only in the endpoint they call.
 * Each takes page first but passes authorId first to the API.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.SearchApi
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import jp.quatenex.linemanga.android.data.SearchBookDTOProductListResult
import kotlinx.coroutines.flow.Flow

class SearchProductListRepositoryImpl(private val searchApi: SearchApi) : SearchProductListRepository {
    override fun getIndiesAuthorProductList(page: Int, authorId: String): Flow<SearchBookDTOProductListResult> {
        return singleEmitOnIOThread {
            searchApi.getSearchIndiesAuthorProductList(authorId, page).result
        }
    }

    override fun getAuthorProductList(page: Int, authorId: String): Flow<SearchBookDTOProductListResult> {
        return singleEmitOnIOThread {
            searchApi.getSearchAuthorProductList(authorId, page).result
        }
    }

    override fun getMagazineProductList(page: Int, authorId: String): Flow<SearchBookDTOProductListResult> {
        return singleEmitOnIOThread {
            // The magazine endpoint also receives the value from the authorId parameter.
            searchApi.getSearchMagazineProductList(authorId, page).result
        }
    }
}
