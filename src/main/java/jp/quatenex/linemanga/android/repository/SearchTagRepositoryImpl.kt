/*
 * Serves search-tag data as cold Flows, each wrapping one call to SearchTagApi or SearchApi and
 * reading the call's result field. getSearchTagList and searchProducts build the flow themselves
 * and shift its upstream work to Dispatchers.IO, while the other two hand their block to
 * singleEmitOnIOThread. Where needed, the response is converted with toSearchTagListResult or
 * toSearchTagResultList. The two API objects are the only state kept.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.SearchApi
import jp.quatenex.linemanga.android.api.SearchTagApi
import jp.quatenex.linemanga.android.api.response.toSearchTagListResult
import jp.quatenex.linemanga.android.api.response.toSearchTagResultList
import jp.quatenex.linemanga.android.data.SearchTagListResult
import jp.quatenex.linemanga.android.data.search.NewProductTagResultList
import jp.quatenex.linemanga.android.data.search.SearchComponentListV1Response
import jp.quatenex.linemanga.android.data.search.SearchTagResultList
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SearchTagRepositoryImpl(
    private val searchTagApi: SearchTagApi,
    private val searchApi: SearchApi,
) : SearchTagRepository {

    override fun getSearchComponents(): Flow<SearchComponentListV1Response> {
        return singleEmitOnIOThread {
            // The component list is always requested with the fixed key "main_search_tag_list" and
            // null for both remaining arguments.
            searchApi.getSearchComponentListV1("main_search_tag_list", null, null).result
        }
    }

    override fun getSearchTagList(integratedProductId: String): Flow<SearchTagListResult> {
        return flow {
            // Nothing runs until collection, and each collection repeats the API call and emits
            // one mapped value.
            searchTagApi.getProductTagList(integratedProductId = integratedProductId).result.toSearchTagListResult().let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override fun searchProducts(
        baseSearchTagId: String,
        continuationCursor: String?,
        orderParam: String,
        selectedTagIds: List<String>,
    ): Flow<SearchTagResultList> {
        // flowOn moves the API call and mapping onto Dispatchers.IO, while emission reaches the
        // collector in its own context.
        return flow {
            // Arguments are positional: selectedTagIds goes before orderParam, unlike this method's own
            // parameter order.
            searchTagApi.searchTagResultList(
                baseSearchTagId,
                continuationCursor,
                selectedTagIds,
                orderParam
            ).result.toSearchTagResultList().let {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    override fun getNewProductTags(
        continuationCursor: String?,
        searchTagIdList: List<String>,
    ): Flow<NewProductTagResultList> {
        return singleEmitOnIOThread {
            // Maps with toSearchTagResultList, the same mapper as searchProducts, yet the result
            // is returned as NewProductTagResultList.
            searchTagApi.newProductTagResultList(
                continuationCursor,
                searchTagIdList
            ).result.toSearchTagResultList()
        }
    }
}
