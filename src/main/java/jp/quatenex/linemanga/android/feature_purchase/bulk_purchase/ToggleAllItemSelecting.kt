/*
 * Handles the select-all/reset button on the periodic bulk purchase screen. When the selection
 * limit is reached it clears every selection. Otherwise it fills the free slots with unselected
 * purchasable books in sorted order. The click is logged with the action chosen before the state
 * changes. A limit dialog is queued when the limit is smaller than the number of purchasable
 * books.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.ItemSelectionLimitDialogState
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import kotlinx.coroutines.flow.update

internal fun PeriodicGarriFenViewModel.toggleAllItemSelecting() {
    // This is read before the update and decides the logged target only. The update below
    // re-checks the limit on its own snapshot.
    val resettingAllSelection = mutableUiState.value.isSelectionLimitReached()
    val screenSeriesId = mutableUiState.value.sortedBookList.firstOrNull()?.series_id
    val screenProductId = productId
    val clickTarget = if (resettingAllSelection) "reset" else "selectall"
    val lineParams = LineAnalyticsUtil.ParamBuilder()
    lineParams.putValue("screen", "bulk_periodic_buy")
    lineParams.putValue("menu", "bulk_periodic_buy")
    lineParams.putValue("click_target", clickTarget)
    lineParams.putValue("screen_product_id", screenProductId)
    if (screenSeriesId != null) {
        lineParams.putValue("screen_series_id", screenSeriesId)
    }
    LineAnalyticsUtil.sendClickEvent(lineParams.params)
    WebtoonAnalytics.logClick("bulk_periodic_buy", "bulk_periodic_buy", clickTarget) {
        putParam(screenProductId, "screen_product_id")
        if (screenSeriesId != null) putParam(screenSeriesId, "screen_series_id")
    }
    // The dialog is shown only when selecting and when the limit will cap the result. For example,
    // with a limit of 10 and 15 purchasable books, the dialog appears.
    val reselectDialog: PeriodicGarriFenDialog? =
        if (!mutableUiState.value.isSelectionLimitReached()
            && mutableUiState.value.selectionLimitCount < mutableUiState.value.countPurchasableBooks()
        ) {
            PeriodicGarriFenDialog.ItemSelectionLimitDialog(
                ItemSelectionLimitDialogState(
                    limitCount = mutableUiState.value.selectionLimitCount,
                    isPeriodic = true
                )
            )
        } else {
            // In every other case the dialog already on screen, if any, is kept.
            mutableUiState.value.displayDialog
        }
    mutableUiState.update { current ->
        val selectedList = if (current.isSelectionLimitReached()) {
            mapOf()
        } else {
            // For example, with a limit of 10 and 3 books selected, this gives 7, so up to 7 more
            // books are added.
            val availableSlots = current.selectionLimitCount - current.selectedBooks.size
            val alreadySelectedBooks = current.selectedBooks.values.toList()
            // 未選択の購入可能な本を、選択上限の空き枠分だけ追加で選択する
            val remainingPool =
                current.sortedBookList.filter { it.isPurchasable() && (!(it.isPurchased) || it.isRental) }
                    .filter { candidate ->
                        alreadySelectedBooks.none { it.id == candidate.id }
                    }
            // Entries are keyed by volume, so two candidates sharing a volume collapse to the
            // later one. Merging with + lets new entries replace existing ones with the same key.
            remainingPool.take(availableSlots)
                .associateBy { it.volume }
                .let { current.selectedBooks + it }
        }
        current.copy(
            selectedBooks = selectedList,
            displayDialog = reselectDialog
        )
    }
}
