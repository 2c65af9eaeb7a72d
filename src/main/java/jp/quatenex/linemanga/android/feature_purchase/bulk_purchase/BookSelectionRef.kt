/*
 * Toggles a book in the bulk-buy selection after logging the click to two analytics back ends. If
 * the new selection would exceed selectionLimitCount, the selection is left unchanged and a limit
 * dialog is shown instead.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.ItemSelectionLimitDialogState
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import kotlinx.coroutines.flow.update

fun bookSelectionRef(
    viewModel: BookGarriFenViewModel,
    book: Book
) {
    // Books flagged finOfPurchase are ignored entirely: nothing is logged and the state is not
    // changed.
    if (book.finOfPurchase) return

    val context = book.series_id
    val product_id = viewModel.productId
    val builder = LineAnalyticsUtil.ParamBuilder()
    builder.putValue("screen", "bulk_buy")
    builder.putValue("menu", "bulk_buy")
    builder.putValue("click_target", "select")
    builder.putValue("screen_product_id", product_id)
    // The series parameter is only sent when series_id is non-null, both here and in the Webtoon
    // log below.
    if (context != null) {
        builder.putValue("screen_series_id", context)
    }
    LineAnalyticsUtil.sendEvent(builder.params)
    WebtoonAnalytics.logClick("bulk_buy", "bulk_buy", "select") {
        putParam(product_id, "screen_product_id")
        if (context != null) {
            putParam(context, "screen_series_id")
        }
    }

    val uiState = viewModel.mutableUiState
    // The selection is keyed by volume, so clicking any book whose volume is already a key
    // deselects that entry.
    val newSelectedBooks = uiState.value.selectedBooks.toMutableMap().apply {
        if (containsKey(book.volume)) {
            remove(book.volume)
        } else {
            put(book.volume, book)
        }
    }
    // Example: with a limit of 3 and 3 selected, adding a fourth makes the size 4, which is
    // greater than 3, so the dialog shows and the old selection stays.
    if (newSelectedBooks.size > uiState.value.selectionLimitCount) {
        uiState.update {
            it.copy(
                displayDialog = BookGarriFenDialog.ItemSelectionLimitDialog(
                    ItemSelectionLimitDialogState(
                        limitCount = it.selectionLimitCount,
                        isPeriodic = false
                    )
                )
            )
        }
    } else {
        uiState.update { it.copy(selectedBooks = newSelectedBooks) }
    }
}
