/*
 * Toggles one book in or out of the periodic bulk purchase selection held by
 * PeriodicGarriFenViewModel. Each call first logs the tap to both LineAnalyticsUtil and
 * WebtoonAnalytics, so a rejected tap is still logged. It then reads mutableUiState, and either
 * opens the selection-limit dialog or writes back a new selectedBooks map with the book added or
 * removed.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.ItemSelectionLimitDialogState
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import kotlinx.coroutines.flow.update

internal fun toggleItemSelecting(model: PeriodicGarriFenViewModel, book: Book) {
    val productId = model.productId
    val seriesId = book.series_id

    //region LineAnalytics へのクリックイベントの送信
    LineAnalyticsUtil.logClick(
        LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", "bulk_periodic_buy")
            putValue("menu", "bulk_periodic_buy")
            putValue("click_target", "select")
            putValue("screen_product_id", productId)
            // Book's series id can be null, so the series key is sent only when it is present,
            // here and in the Webtoon event below.
            seriesId?.let {
                putValue("screen_series_id", it)
            }
        }.params
    )
    //endregion

    //region WebtoonAnalytics へのクリックイベントの送信
    WebtoonAnalytics.logClick(
        pageName = "bulk_periodic_buy",
        category = "bulk_periodic_buy",
        label = "select",
    ) {
        putParam(productId, "screen_product_id")
        seriesId?.let {
            putParam(it, "screen_series_id")
        }
    }
    //endregion

    val uiState = model.mutableUiState

    //region 選択可能な話数の上限チェック
    val selectedBooks = uiState.value.selectedBooks.toMutableMap()
    // This works on a copy of the map, keyed by volume. Only a new volume is blocked at the limit.
    // With a limit of 3 and 3 volumes selected, tapping a selected volume still removes it, while
    // tapping a fourth opens the dialog and leaves the selection unchanged.
    if (selectedBooks.size >= uiState.value.selectionLimitCount) {
        if (!selectedBooks.containsKey(book.volume)) {
            uiState.update {
                it.copy(
                    displayDialog = PeriodicGarriFenDialog.ItemSelectionLimitDialog(
                        ItemSelectionLimitDialogState(it.selectionLimitCount, true)
                    )
                )
            }
            return
        }
    }
    //endregion

    if (selectedBooks.containsKey(book.volume)) {
        selectedBooks.remove(book.volume)
    } else {
        selectedBooks[book.volume] = book
    }
    uiState.update {
        it.copy(selectedBooks = selectedBooks)
    }
}
