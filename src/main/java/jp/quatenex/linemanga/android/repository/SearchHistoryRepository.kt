/*
 * Defines the search history store: observeHistory returns a Flow of saved words, and the other
 * three suspend functions add, remove or clear entries.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.search.SearchHistoryWord
import kotlinx.coroutines.flow.Flow

interface SearchHistoryRepository {

    suspend fun observeHistory(): Flow<List<SearchHistoryWord>>

    suspend fun addSearchWord(searchHistoryWord: SearchHistoryWord)

    suspend fun clearSearchHistory()

    suspend fun removeSearchWord(searchHistoryWord: SearchHistoryWord)
}
