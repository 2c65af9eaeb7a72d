/*
 * Animates a cancelled drag back to rest: dragCancelled records the released item, jumps the
 * offset to where the drag stopped, springs it to zero, then clears the item. Position and offset
 * are read from Compose state, so readers recompose as the spring runs.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.draggerble

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset

class SpringDragCancelledAnimation :
    DragCancelledAnimation {

    private val stiffness = Spring.StiffnessMediumLow
    private val offsetAnimatable = Animatable(Offset.Zero, Offset.VectorConverter)
    private val positionState = mutableStateOf<DraggableItemPosition?>(null)

    override val position: DraggableItemPosition? get() = positionState.value

    override suspend fun dragCancelled(position: DraggableItemPosition, offset: Offset) {
        positionState.value = position
        offsetAnimatable.snapTo(offset)
        offsetAnimatable.animateTo(
            targetValue = Offset.Zero,
            animationSpec = spring(
                stiffness = stiffness,
                visibilityThreshold = Offset.VisibilityThreshold
            )
        )
        // Runs only once animateTo returns, so position stays set for the whole spring.
        this.positionState.value = null
    }

    override val offset: Offset get() = this.offsetAnimatable.value
}
