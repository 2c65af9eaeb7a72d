/*
 * Keeps the search gender filter in AppSharedPreferenceStore, reading it once with a default and
 * writing it straight through.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.SearchApi
import jp.quatenex.linemanga.android.data.search.SearchGenderFilter
import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class SearchRankingRepositoryImpl(
        private val searchApi: SearchApi,
        private val appSharedPreferenceStore: AppSharedPreferenceStore
) : SearchRankingRepository {
    override fun getSearchGenderFilter(): Flow<SearchGenderFilter> {
        return singleEmitOnIOThread {
            // Takes only the first stored value, so a later save is not seen until the flow is
            // collected again; a missing value reads as FOR_ALL.
            appSharedPreferenceStore.getSearchGenderFilter().first()
                    ?: SearchGenderFilter.FOR_ALL
        }
    }

    override suspend fun saveSearchGenderFilter(genderFilter: SearchGenderFilter) {
        appSharedPreferenceStore.saveSearchGenderFilter(genderFilter)
    }
}
