/*
 * Fetches author and product suggestions for a search word.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.search.SearchSuggestList
import kotlinx.coroutines.flow.Flow

interface SearchSuggestRepository {
    fun requestSearchSuggest(suggestWord: String): Flow<SearchSuggestList>
}
