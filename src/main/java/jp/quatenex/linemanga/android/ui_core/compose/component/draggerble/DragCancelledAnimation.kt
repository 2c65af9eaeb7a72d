/*
 * Contract for moving an item back after a cancelled drag, exposing its position and offset.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.draggerble

import androidx.compose.ui.geometry.Offset

interface DragCancelledAnimation {

    val position: DraggableItemPosition?

    val offset: Offset

    suspend fun dragCancelled(position: DraggableItemPosition, offset: Offset)

}
