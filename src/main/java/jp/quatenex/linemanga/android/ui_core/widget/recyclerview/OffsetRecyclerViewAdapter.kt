/*
 * Adapter contract that reports an integer offset through getOffset.
 */
package jp.quatenex.linemanga.android.ui_core.widget.recyclerview

interface OffsetRecyclerViewAdapter {
    fun getOffset(): Int
}
