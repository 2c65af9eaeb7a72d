/*
 * Click callback taking the item and a position that defaults to -1 when omitted.
 */
package jp.quatenex.linemanga.android.ui_core.widget.recyclerview

interface OnItemClickListener<in T> {
    fun onItemClick(item: T, position: Int = -1)
}
