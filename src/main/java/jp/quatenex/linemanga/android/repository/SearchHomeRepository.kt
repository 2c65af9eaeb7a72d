/*
 * Declares the source of search home screen components, fetched per gender filter as a flow.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.search.SearchGenderFilter
import jp.quatenex.linemanga.android.data.search.SearchComponentListV2Response
import kotlinx.coroutines.flow.Flow

interface SearchHomeRepository {
    fun fetchSearchHomeComponentV2(filter: SearchGenderFilter): Flow<SearchComponentListV2Response>
}
