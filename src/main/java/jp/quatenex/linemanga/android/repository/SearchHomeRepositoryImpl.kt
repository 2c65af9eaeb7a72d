/*
 * Fetches search home components from SearchApi for the given gender filter, wraps the call in
 * singleEmitOnIOThread and passes on only the response's result.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.SearchApi
import jp.quatenex.linemanga.android.data.search.SearchGenderFilter
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import jp.quatenex.linemanga.android.data.search.SearchComponentListV2Response
import kotlinx.coroutines.flow.Flow

class SearchHomeRepositoryImpl(
    private val searchApi: SearchApi
): SearchHomeRepository {
    override fun fetchSearchHomeComponentV2(filter: SearchGenderFilter): Flow<SearchComponentListV2Response> {
        return singleEmitOnIOThread {
            searchApi.getSearchComponentListV2(
                "home",
                filter.value,
                null
            ).result
        }
    }
}
