/*
 * Maps an integer action index to a handler on the search header view model, casting the untyped
 * argument to whatever that index expects. Index 0 submits raw text, 1 records focus changes and
 * logs a click on gaining focus, 2 switches the content type, 3 searches by a search item, and any
 * other index searches a history word.
 */
package app.search.compose

import jp.quatenex.linemanga.android.data.SearchItem
import jp.quatenex.linemanga.android.data.search.SearchContentType
import jp.quatenex.linemanga.android.data.search.SearchHistoryWord
import jp.quatenex.linemanga.android.feature_search.SearchHeaderViewModel
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import kotlinx.coroutines.flow.update

/**
 * Each branch casts the argument directly, so pairing an index with the wrong type throws
 * ClassCastException.
 */
internal fun SearchHeaderCallback(
    index: Int,
    callback: SearchHeaderViewModel
): (Any) -> Unit = { action ->
    when (index) {
        0 -> {
            callback.submitSearch(action as String)
        }

        1 -> {
            val hasFocus = action as Boolean
            callback.mutableState.update { it.copy(isFocus = hasFocus) }
            // Logging happens only when focus is gained, not when it is lost, and the same click
            // goes to both analytics systems.
            if (hasFocus) {
                LineAnalyticsUtil.ParamBuilder()
                    .apply {
                        putValue("screen", "search")
                        putValue("menu", "search_input")
                        putValue("click_target", "search_input_text_field")
                    }
                    .let { LineAnalyticsUtil.logClick(it.params) }
                WebtoonAnalytics.logClick("search", "search_input", "search_input_text_field")
            }
        }

        2 -> {
            val contentType = action as SearchContentType
            callback.mutableState.update { it.copy(contentType = contentType) }
        }

        3 -> {
            callback.searchByText(action as SearchItem)
        }

        else -> {
            callback.searchByText(SearchItem.History((action as SearchHistoryWord).text))
        }
    }
}
