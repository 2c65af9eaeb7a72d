/*
 * Keeps a most-recent-first search history as a JSON string array in shared preferences, read
 * under the key PREF_KEY_SEARCH_HISTORY. Each add or remove reads the whole list, edits it in
 * memory and hands every text back to prefUtils, all on the IO dispatcher.
 */
package jp.quatenex.linemanga.android.repository

import com.google.gson.Gson
import java.util.LinkedList
import jp.quatenex.linemanga.android.data.search.SearchHistoryWord
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class SearchHistoryRepositoryImpl(private val prefUtils: PrefUtils) : SearchHistoryRepository {
    override suspend fun addSearchWord(word: SearchHistoryWord) {
        withContext(Dispatchers.IO) {
            if (word.text.isEmpty()) return@withContext

            val wordList = getHistoryWordList().toMutableList()
            // An equal entry is moved rather than duplicated: removing it before inserting at 0
            // keeps the size, so re-adding the word at index 5 just brings it to the front.
            if (wordList.indexOf(word) >= 0) {
                wordList.remove(word)
            }
            wordList.add(0, word)
            // Keep at most 100 entries, dropping the oldest ones
            while (wordList.size > 100) {
                wordList.removeAt(wordList.lastIndex)
            }
            prefUtils.setSearchHistory(ArrayList(wordList.map { it.text }))
        }
    }

    override suspend fun clearSearchHistory() {
        withContext(Dispatchers.IO) {
            prefUtils.preferences.edit().putString("PREF_KEY_SEARCH_HISTORY", "[]").apply()
        }
    }

    /**
     * The list is read once when this is called, so the flow emits only that snapshot and no later
     * changes.
     */
    override suspend fun observeHistory(): Flow<List<SearchHistoryWord>> = flowOf(getHistoryWordList())

    private suspend fun getHistoryWordList(): List<SearchHistoryWord> {
        return withContext(Dispatchers.IO) {
            val history = prefUtils.preferences.getString(
                "PREF_KEY_SEARCH_HISTORY", "[]"
            )
            val list = Gson().fromJson(history, Array<String>::class.java).toList()

            LinkedList(list).map { SearchHistoryWord(it) }
        }
    }

    override suspend fun removeSearchWord(word: SearchHistoryWord) {
        withContext(Dispatchers.IO) {
            val wordList = getHistoryWordList().toMutableList()
            if (wordList.indexOf(word) >= 0) {
                wordList.remove(word)
            }
            prefUtils.setSearchHistory(ArrayList(wordList.map { it.text }))
        }
    }
}
