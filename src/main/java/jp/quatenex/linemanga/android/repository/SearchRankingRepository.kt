/*
 * Reads the search ranking gender filter as a flow and stores it with a suspend write.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.search.SearchGenderFilter
import kotlinx.coroutines.flow.Flow

interface SearchRankingRepository {
    fun getSearchGenderFilter(): Flow<SearchGenderFilter>
    suspend fun saveSearchGenderFilter(genderFilter: SearchGenderFilter)
}
