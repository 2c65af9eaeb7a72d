/*
 * Requests suggestions for a word and splits the reply into author entries and product entries,
 * each tagged with its SuggestType.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.SearchApi
import jp.quatenex.linemanga.android.data.search.SearchSuggestItem
import jp.quatenex.linemanga.android.data.search.SearchSuggestList
import jp.quatenex.linemanga.android.data.search.SuggestType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SearchSuggestRepositoryImpl(
    private val searchApi: SearchApi
) : SearchSuggestRepository {

    override fun requestSearchSuggest(suggestWord: String): Flow<SearchSuggestList> {
        return flow {
            // A null result throws inside the flow, so the collector receives the failure and
            // nothing is emitted.
            val result = searchApi.requestSuggestList(suggestWord).result
                ?: throw Exception("SearchSuggest has failed.")

            val authorNames = result.authors.map { authorName ->
                SearchSuggestItem(authorName, SuggestType.AUTHOR_NAME)
            }

            val productNames = result.products.map { productName ->
                SearchSuggestItem(productName, SuggestType.PRODUCT_NAME)
            }

            // Authors are passed before products; either list is empty when the reply has no names
            // of that kind.
            emit(SearchSuggestList(authorNames, productNames))
        }
    }
}
