/*
 * Declares one conversion from a pager position to another Int.
 */
package jp.quatenex.linemanga.android.ui

interface LoopPagerPositionMapper {
    fun mapPosition(position: Int): Int
}
