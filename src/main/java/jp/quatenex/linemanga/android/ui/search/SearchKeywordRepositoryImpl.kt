/*
 * Implements SearchKeywordRepository from two sources: search history from PrefUtils, and hot
 * words and magazines from SearchApi.
 */
package jp.quatenex.linemanga.android.ui.search

import jp.quatenex.linemanga.android.api.SearchApi
import jp.quatenex.linemanga.android.data.Magazine
import jp.quatenex.linemanga.android.data.SearchFreeKeyword
import jp.quatenex.linemanga.android.data.SearchHistoryWord
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.network.apiResult

class SearchKeywordRepositoryImpl(
    private val prefUtils: PrefUtils,
    private val searchApi: SearchApi,
) : SearchKeywordRepository {

    /**
     * Wraps each stored history entry in a SearchHistoryWord and keeps the stored order.
     */
    override fun getSearchHistory(): List<SearchHistoryWord> {
        return prefUtils.searchHistory.map {
            SearchHistoryWord(it)
        }
    }

    /**
     * A failed call, a missing result or a missing list all become an empty list, so callers
     * cannot tell a failure from having no magazines.
     */
    override suspend fun getMagazines(): List<Magazine> {
        return searchApi
            .getFeaturedSearchMagazineList()
            .apiResult()
            .getOrNull()
            ?.result
            ?.magazines
            .orEmpty()
    }

    /**
     * Uses the same empty-list fallback as getMagazines, and keeps only the word of each pickup
     * keyword.
     */
    override suspend fun getHotwords(): List<SearchFreeKeyword> {
        return searchApi
            .getPickupKeyWords()
            .apiResult()
            .getOrNull()
            ?.result
            ?.pickupKeywords
            .orEmpty()
            .map { SearchFreeKeyword(it.word) }
    }
}
