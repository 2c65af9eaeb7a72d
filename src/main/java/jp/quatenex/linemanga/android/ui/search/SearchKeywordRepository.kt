/*
 * Declares the search screen's three keyword sources: hot words and magazines come from suspend
 * calls, while search history is read synchronously.
 */
package jp.quatenex.linemanga.android.ui.search

import jp.quatenex.linemanga.android.data.Magazine
import jp.quatenex.linemanga.android.data.SearchFreeKeyword
import jp.quatenex.linemanga.android.data.SearchHistoryWord

interface SearchKeywordRepository {
    suspend fun getHotwords(): List<SearchFreeKeyword>
    suspend fun getMagazines(): List<Magazine>
    fun getSearchHistory(): List<SearchHistoryWord>
}
