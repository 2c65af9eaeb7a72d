/*
 * One function object handles two kinds of events, chosen by `kind`. With kind 0, `value` is a
 * lifecycle event and `receiver` is the history view model: resuming reloads the history words,
 * and pausing logs which list rows were on screen, using `extra` as the list state. With any other
 * kind, `value` is a gender filter and `extra` is the home view model: the tab click is logged to
 * both analytics services, then the selection is updated. A wrong pairing of kind and arguments
 * fails with a ClassCastException at the first cast.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.Lifecycle
import jp.quatenex.linemanga.android.data.search.SearchGenderFilter
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

class SearchHomeEventHandler(
    private val kind: Int,
    private val receiver: Any,
    private val extra: Any
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val event = value as Lifecycle.Event
                val viewModel = receiver as SearchHistoryViewModel
                when (event) {
                    Lifecycle.Event.ON_RESUME -> viewModel.fetchHistoryWordList()
                    Lifecycle.Event.ON_PAUSE -> {
                        val listState = extra as LazyListState
                        // The list state is read at pause time, so the logged range is what was
                        // visible just before leaving the screen.
                        val firstVisibleItemIndex = listState.firstVisibleItemIndex
                        // This is an exclusive end. For example, with the first visible index at 3
                        // and 5 visible items, lastIndex is 4, so the end is 3+4+1 = 8, one past
                        // the last visible index, 7.
                        val lastVisibleItemIndex =
                            firstVisibleItemIndex + listState.layoutInfo.visibleItemsInfo.lastIndex + 1
                        viewModel.logImpressionRange(
                            firstVisibleItemIndex,
                            lastVisibleItemIndex
                        )
                    }
                    else -> {}
                }
            }
            else -> {
                val gender = value as SearchGenderFilter
                val viewModel = extra as SearchHomeViewModel

                LineAnalyticsUtil.logClick(
                    LineAnalyticsUtil.ParamBuilder().run {
                        putValue("screen", "search")
                        putValue("menu", "most_searched_product_list")
                        putValue("click_target", "gender_tab")
                        putValue("tab", gender.logValue)
                        params
                    }
                )
                // Logging runs before the view model update, so both analytics calls record the
                // tab that was clicked.
                WebtoonAnalytics.logClick("search", "most_searched_product_list", "gender_tab") { genderTab(gender.logValue) }
                viewModel.updateGenderSelected(gender)
            }
        }
    }
}
