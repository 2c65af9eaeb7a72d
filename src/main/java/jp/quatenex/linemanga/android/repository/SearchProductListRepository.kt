/*
 * Declares paged product-list lookups for authors, indies authors and magazines, each returning
 * one page as a flow.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.SearchBookDTOProductListResult
import kotlinx.coroutines.flow.Flow

interface SearchProductListRepository {
    fun getIndiesAuthorProductList(page: Int, authorId: String): Flow<SearchBookDTOProductListResult>

    fun getAuthorProductList(page: Int, authorId: String): Flow<SearchBookDTOProductListResult>

    fun getMagazineProductList(page: Int, authorId: String): Flow<SearchBookDTOProductListResult>
}
