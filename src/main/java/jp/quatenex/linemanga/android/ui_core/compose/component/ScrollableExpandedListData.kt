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
}
