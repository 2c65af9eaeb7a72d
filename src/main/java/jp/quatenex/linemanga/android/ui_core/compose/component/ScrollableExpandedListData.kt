package jp.quatenex.linemanga.android.ui_core.compose.component

import java.util.ArrayList

/**
 * The items of a scrollable expandable list.
 *
 * @param items the items.
 * @param collapsedCount the collapsed items count.
 */
internal class ScrollableExpandedListData(
    @JvmField val items: ArrayList<Any>,
    val collapsedCount: Int,
) {
    /**
     * The items count.
     */
    val size = items.size

    /**
     * The last index of the items.
     */
    val lastIndex = items.lastIndex

    /**
     * The index in the original list of the item at [index]: the copies at both ends map to the
     * original's last and first item. With originals A, B, C laid out as [C, A, B, C, A], index 0
     * gives 2 and index 4 gives 0.
     */
    fun getOriginalIndex(index: Int): Int {
        val originalCount = size - collapsedCount
        if (originalCount <= 0) return 0
        return ((index - 1) % originalCount + originalCount) % originalCount
    }
}
