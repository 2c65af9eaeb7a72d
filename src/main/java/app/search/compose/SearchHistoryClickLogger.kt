/*
 * Returns a param-builder callback that records a search history word click with its position and
 * keyword. Any variant other than 0 also marks the event as having no referrer before adding those
 * values.
 */
package app.search.compose

import jp.quatenex.linemanga.android.data.search.SearchHistoryWord
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

internal fun SearchHistoryClickLogger(
    position: Int,
    word: SearchHistoryWord,
    variant: Int
): (WebtoonParamBuilder) -> Unit = {
    when (variant) {
        0 -> {
            it.position(position)
            it.putParam(word.text, "search_history_keyword")
        }

        else -> {
            it.noReferrer()
            it.position(position)
            it.putParam(word.text, "search_history_keyword")
        }
    }
}
