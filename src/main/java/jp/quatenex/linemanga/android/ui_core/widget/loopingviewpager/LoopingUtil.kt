/*
 * Maps a padded pager index to its data index; with 3 items, indices 0 to 4 become 2, 0, 1, 2, 0.
 */
package jp.quatenex.linemanga.android.ui_core.widget.loopingviewpager

import androidx.viewpager.widget.PagerAdapter

internal fun toDataPosition(position: Int, originalAdapter: PagerAdapter?): Int {
    val itemCount = originalAdapter?.count ?: 0
    return when (position) {
        0 -> itemCount - 1
        itemCount + 1 -> 0
        else -> position - 1
    }
}
