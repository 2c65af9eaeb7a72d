/*
 * Estimates the current page from a lazy list's first two visible rows. The result is either
 * firstVisibleItemIndex or one less.
 */
package jp.quatenex.linemanga.android.feature_viewer.ext

import androidx.compose.foundation.lazy.LazyListState
import kotlin.math.abs

fun LazyListState.getCurrentPageIndex(): Int {
    val startIndex = if(firstVisibleItemIndex == 0) {
        0
    } else {
        firstVisibleItemIndex - 1
    }

    val firstItem = layoutInfo.visibleItemsInfo.getOrNull(0)
    val secondItem = layoutInfo.visibleItemsInfo.getOrNull(1)
    return if (
        firstVisibleItemIndex > 0 &&
        firstItem != null &&
        secondItem != null
    ) {
        // Both values are size minus absolute offset. For example, a first row 1000 tall at offset
        // -700 gives 300, and a second at offset 300 gives 700. With firstVisibleItemIndex 3, the
        // result is 2 + 1 = 3.
        val firstIndexTop = firstItem.size - abs(firstItem.offset)
        val secondIndexTop = secondItem.size - abs(secondItem.offset)

        startIndex + if (secondIndexTop >= firstIndexTop) {
            1
        } else {
            0
        }
    } else {
        startIndex
    }
}
