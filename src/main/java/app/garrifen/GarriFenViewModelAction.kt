/*
 * Drives two bulk-purchase screen actions against the view model's mutableUiState: a toggle
 * between selecting all buyable books and clearing the selection, and a sort-order switch. Each
 * one writes state through a compareAndSet loop. The loop rereads the current BookGarriFenUiState
 * and retries when another writer changed it in between, so no update is lost. The toggle first
 * logs the click to both analytics systems, using the state's isSelectionFull to name the target.
 */
package app.garrifen

import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.BookGarriFenDialog
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.BookGarriFenUiState
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.BookGarriFenViewModel
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.ItemSelectionLimitDialogState
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import app.analytics.TrackingAction
import app.lambda.FilterPredicate

// kind 0: logs the click, then either clears the selection or selects buyable books up to the selection limit.
// Other kinds: switch the book list to the next sort type.
internal class GarriFenViewModelAction(
    private val model: BookGarriFenViewModel,
    private val kind: Int
) : Function0<Unit> {
    /**
     * invoke returns the when result, which is Unit for both kinds.
     */
    override fun invoke() = when (kind) {
        0 -> model.mutableUiState.let { state ->
            val uiState = state.value as BookGarriFenUiState
            // isSelectionFull picks the mode. When true, the tap is logged as "reset" and clears
            // the selection; when false, it is logged as "selectall" and fills it.
            val hasUnavailable = uiState.isSelectionFull
            // The first sorted book's series id is sent as screen_series_id; an empty list leaves
            // that parameter out.
            val baseNo = uiState.sortedBookList.firstOrNull()?.series_id
            val screenId = model.productId
            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.putValue("screen", "bulk_buy")
            builder.putValue("menu", "bulk_buy")
            builder.putValue("click_target", if (hasUnavailable) "reset" else "selectall")
            builder.putValue("screen_product_id", screenId)
            if (baseNo != null) {
                builder.putValue("screen_series_id", baseNo)
            }
            LineAnalyticsUtil.logClick(builder.params)
            WebtoonAnalytics.logClick(
                "bulk_buy",
                "bulk_buy",
                if (hasUnavailable) "reset" else "selectall",
                { TrackingAction(screenId, baseNo, 19).invoke(this) }
            )
            val o = state.value as BookGarriFenUiState
            // Warn when the selection limit is lower than the number of buyable books.
            val dialog = if (!o.isSelectionFull && o.selectionLimitCount < o.countBuyableBooks()) {
                // Example: a limit of 5 with 8 buyable books shows this dialog with 5 and false.
                // With 3 buyable books, or in reset mode, the current displayDialog is kept.
                BookGarriFenDialog.ItemSelectionLimitDialog(
                    ItemSelectionLimitDialogState(
                        (state.value as BookGarriFenUiState).selectionLimitCount,
                        false
                    )
                )
            } else {
                (state.value as BookGarriFenUiState).displayDialog
            }
            // The dialog is computed once before the loop, so every retry reuses it while the
            // selection is recomputed from the fresh state.
            do {
                val prev = state.value as BookGarriFenUiState
                val s = prev
                // A full selection is cleared to an empty map.
                val sStream = if (s.isSelectionFull) {
                    mapOf()
                } else {
                    // spare is the number of open slots. A limit of 10 with 3 selected gives 7, so
                    // at most 7 new books are added. take needs spare of at least 0, so
                    // selectedBooks must not hold more entries than selectionLimitCount. New books
                    // are keyed by volume and merged over the existing map, where a same-volume
                    // key takes the new book.
                    s.selectedBooks.run {
                        size.let { size ->
                            s.selectionLimitCount - size
                        }.let { spare ->
                            val selectedList = this@run.map { it.value }
                            // Add buyable, not yet purchased books that are not selected, keyed by volume.
                            s.sortedBookList
                                .filter { it.isEnableBuy() && !it.finOfPurchase }
                                .filter { book ->
                                    selectedList.stream().noneMatch(FilterPredicate(BookIdMatchAction(0, book), 5))
                                }
                                .take(spare)
                                .associateBy { it.volume }
                                .let { this@run + it }
                        }
                    }
                }
            } while (!state.compareAndSet(
                    prev,
                    (s.copy(
                        selectedBooks = sStream,
                        displayDialog = dialog
                    ))
                ))
        }

        else -> model.mutableUiState.let { state ->
            do {
                // The next sort type is derived from the state read in this pass, so after a
                // concurrent change the step is retried against the newer value.
                val prev = state.value as BookGarriFenUiState
                val s = prev
            } while (!state.compareAndSet(
                    prev,
                    s.copy(
                        sortTypeBookList = s.sortTypeBookList.next()
                    )
                ))
        }
    }
}
