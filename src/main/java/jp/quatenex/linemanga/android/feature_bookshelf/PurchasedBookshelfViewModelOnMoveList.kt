/*
 * Reorders the bookshelf list after a drag and publishes the new list to the UI state at once. It
 * then saves the order through the repository and logs a reordering click to both analytics
 * systems. A failed save becomes an error event, and logging still follows because catch lets the
 * flow complete normally.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.DraggableItemPosition
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update

internal suspend fun PurchasedBookshelfViewModel.onMoveList(
    from: DraggableItemPosition,
    to: DraggableItemPosition
) {
    val newList = uiStateFlow.value.list?.toMutableList()
    if (newList.isNullOrEmpty()) return

    // Drag positions are one higher than list indices: dragging position 3 to position 1 moves
    // index 2 to index 0.
    val fromIndex = from.index - 1
    val toIndex = to.index - 1
    // An out-of-range position, including 0, which maps to -1, leaves the list untouched.
    if (newList.getOrNull(fromIndex) == null || newList.getOrNull(toIndex) == null) {
        return
    }
    // The item is removed, then inserted: [A, B, C] moved from 0 to 2 gives [B, C, A].
    newList.add(toIndex, newList.removeAt(fromIndex))
    uiStateFlow.update { it.copy(list = newList) }

    purchasedBookshelfRepository.updateOrder(newList)
        .catch { e ->
            uiStateFlow.update {
                it.copy(
                    events = it.events + PurchasedBookshelfEvent.Error(e)
                )
            }
        }
        .collect()
    val productId = newList.getOrNull(fromIndex)?.item?.productId ?: return

    val isSeries = uiStateFlow.value.isSeriesMode

    val creator: LineAnalyticsUtil.ParamBuilder = PurchasedBookshelfLogSender.createBuyProductParams(
        isEdit = true,
        isSeries = isSeries
    )

    creator.putValue("product_id", productId)
    creator.putValue("click_target", "reordering")
    LineAnalyticsUtil.logClick(
        creator.params
    )

    WebtoonAnalytics.logClick(
        "bookshelf_buy_product",
        "bookshelf_buy_product_edit",
        "reordering"
    ) {
        PurchasedBookshelfLogSender.createBuyProductParams(
            isEdit = true,
            isSeries = isSeries
        ).apply { putValue("product_id", productId) }.params
    }
}
