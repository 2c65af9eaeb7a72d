package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.search.SearchGenderFilter
import kotlinx.coroutines.flow.Flow

interface SearchHomeRepository {
    /**
     * Flow item type is left open; callers must cast.
     */
    fun fetchSearchHomeComponentV2(filter: SearchGenderFilter): Flow<*>
}
