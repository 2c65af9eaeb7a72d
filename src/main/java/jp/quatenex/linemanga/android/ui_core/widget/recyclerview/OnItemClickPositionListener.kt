/*
 * Click callback taking the clicked item and its position, which has no default.
 */
package jp.quatenex.linemanga.android.ui_core.widget.recyclerview

interface OnItemClickPositionListener<in T> {
    fun onItemClickPosition(item: T, position: Int)
}
