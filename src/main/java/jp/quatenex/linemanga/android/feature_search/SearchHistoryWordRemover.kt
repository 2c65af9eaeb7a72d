/*
 * Deletes one search history keyword and records the tap: the view model removes the word first,
 * then the same click, with its list position and keyword text, goes to both analytics services.
 */
package jp.quatenex.linemanga.android.feature_search

import jp.quatenex.linemanga.android.data.search.SearchHistoryWord
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import app.search.compose.SearchHistoryClickLogger

class SearchHistoryWordRemover(private val viewModel: SearchHistoryViewModel) : (Int, SearchHistoryWord) -> Unit {
    override fun invoke(position: Int, word: SearchHistoryWord) {
        viewModel.removeSearchedWord(word)
        LineAnalyticsUtil.logClick(
            LineAnalyticsUtil.ParamBuilder().run {
                putValue("screen", "search")
                putValue("menu", "search_history_keyword")
                putValue("click_target", "search_history_delete_keyword_button")
                // The position passed in by the caller is stored as-is, so it is the row index of
                // the deleted keyword.
                setPosition(position)
                putValue("search_history_keyword", word.text)
                params
            }
        )
        // This records the same click as the call above for the second analytics service; the
        // trailing 0 goes to the logger unchanged.
        WebtoonAnalytics.logClick("search", "search_history_keyword", "search_history_delete_keyword_button", SearchHistoryClickLogger(position, word, 0))
    }
}
