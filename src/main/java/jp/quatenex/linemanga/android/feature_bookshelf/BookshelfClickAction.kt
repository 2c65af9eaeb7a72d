/*
 * Runs the "clear tags" click for one of three screens, chosen by kind: 0 for the purchased
 * bookshelf, 1 for read history, anything else for subscriptions. The untyped model, dependency
 * and state are cast inside each branch, so the caller must pass the types that branch expects or
 * a ClassCastException is thrown. Each branch scrolls its list back to item 0 in scope and sends
 * click logs.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.lifecycle.ViewModel
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.DraggableLazyGridState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BookshelfClickAction(
    private val model: ViewModel,
    private val scope: CoroutineScope,
    private val dependency: Any,
    private val state: Any,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                // PurchasedBookshelfScreen2
                val vm = model as PurchasedBookshelfViewModel
                val uiStateFlow = vm.uiStateFlow
                // onSearchTagClick is launched with the first tag only when tags exist. With an
                // empty list this step is skipped, but the logs and the scroll below still run.
                if (uiStateFlow.value.searchTagStateList.isNotEmpty()) {
                    scope.launch { vm.onSearchTagClick(uiStateFlow.value.searchTagStateList.first()) }
                }
                // isSeriesMode is read from the State passed as dependency, not from the view
                // model's flow. It feeds both the LINE params and the Webtoon click event.
                val isSeriesMode = ((dependency as State<*>).value as PurchasedBookshelfUiState).isSeriesMode
                val builder = PurchasedBookshelfLogSender.createBuyProductParams(false, isSeriesMode)
                builder.put("click_target", "clear_tags")
                LineAnalyticsUtil.logClick(builder.params)
                WebtoonAnalytics.logClick("bookshelf_buy_product", "bookshelf_buy_product_list", "clear_tags") {
                    setSeriesMode(isSeriesMode)
                }
                // In this branch state must be a DraggableLazyGridState; its inner gridState is
                // scrolled to item 0 in its own coroutine.
                val gridState = state as DraggableLazyGridState
                scope.launch { gridState.gridState.animateScrollToItem(0) }
            }
            1 -> {
                // ReadHistoryScreen2
                val vm = model as ReadHistoryViewModel
                // Here state is a plain LazyListState and dependency is a ReadHistoryLogSender,
                // unlike branch 0.
                val state = state as LazyListState
                val logSender = dependency as ReadHistoryLogSender
                vm.clearSelect()
                // The scroll is launched and not awaited, so logClearTags runs before the
                // animation ends.
                scope.launch { state.animateScrollToItem(0) }
                logSender.logClearTags()
            }
            else -> {
                // SubscriptionsScreen2
                val vm = model as SubscriptionsViewModel
                // Same casts as the read-history branch, but dependency must be a
                // SubscriptionsLogSender.
                val state = state as LazyListState
                val logSender = dependency as SubscriptionsLogSender
                // This branch resets via reset(); the read-history branch uses clearSelect()
                // instead.
                vm.reset()
                scope.launch { state.animateScrollToItem(0) }
                logSender.logClearTags()
            }
        }
    }
}
