package jp.quatenex.linemanga.android.ui_core.compose.component.draggerble

/**
 * Animates an item back after a cancelled drag. DraggableItem raises the item whose key matches
 * position.
 */
interface DragCancelledAnimation {

    val position: DraggableItemPosition?

    val duration: Long

    suspend fun animateTo(position: DraggableItemPosition, duration: Long)

}
