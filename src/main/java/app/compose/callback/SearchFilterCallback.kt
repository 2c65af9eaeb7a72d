/*
 * Forwards search screen events to function, and kind decides what the two arguments are. Kind 0
 * receives a product and a position, kind 1 receives a position and a history word, and other
 * kinds receive the previous and current gender filter. The secondary constructor always selects
 * kind 1, the only kind that also logs.
 */
package app.compose.callback

import app.search.compose.SearchHistoryClickLogger
import jp.quatenex.linemanga.android.data.IndiesProduct
import jp.quatenex.linemanga.android.data.search.SearchGenderFilter
import jp.quatenex.linemanga.android.data.search.SearchHistoryWord
import jp.quatenex.linemanga.android.feature_search.SearchHistoryViewModel
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

class SearchFilterCallback(private val function: (Any?) -> Unit, private val kind: Int) : (Any?, Any?) -> Unit {

    constructor(function: (Any?) -> Unit, model: SearchHistoryViewModel) : this(function, 1)

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val product = p1 as IndiesProduct
                val position = p2 as Int
                function(product)
            }
            1 -> {
                val position = p1 as Int
                val word = p2 as SearchHistoryWord
                // The word is forwarded before logging, and the click then goes to two trackers:
                // LineAnalyticsUtil with the full parameter set, and WebtoonAnalytics, whose extra
                // parameters come from SearchHistoryClickLogger applied to its builder.
                function(word)
                val params = LineAnalyticsUtil.ParamBuilder().apply {
                    putValue("screen", "search")
                    putValue("menu", "search_history_keyword")
                    putValue("click_target", "search_history_keyword")
                    setNoReferrer()
                    setPosition(position)
                    putValue("search_history_keyword", word.text)
                }
                LineAnalyticsUtil.logClick(params.params)
                WebtoonAnalytics.logClick(
                    "search",
                    "search_history_keyword",
                    "search_history_keyword"
                ) { SearchHistoryClickLogger(position, word, 1).invoke(this) }
            }
            else -> {
                val previous = p1 as SearchGenderFilter
                val current = p2 as SearchGenderFilter
                // The comparison is by identity, so an equal but distinct filter object still
                // triggers function.
                if (previous !== current) function(current)
            }
        }
    }
}
