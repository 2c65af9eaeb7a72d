/*
 * Pairs an item's index in the grid with its key.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.draggerble

data class DraggableItemPosition(
    val index: Int,
    val key: Any?
)
