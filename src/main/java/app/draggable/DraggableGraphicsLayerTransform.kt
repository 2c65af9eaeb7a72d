/*
 * Moves a graphics layer by the drag offset held in a DraggableLazyGridState. Translation on a
 * graphics layer leaves layout untouched.
 */
package app.draggable

import androidx.compose.ui.graphics.GraphicsLayerScope
import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.DraggableLazyGridState

/**
 * Mode 0 reads x and y through the accessors. Other modes read dragOffset directly.
 */
class DraggableGraphicsLayerTransform(
    private val state: DraggableLazyGridState,
    private val mode: Int,
) : (GraphicsLayerScope) -> Unit {

    /**
     * The offset is read on every invocation, so each new drag position is applied when the layer
     * is next drawn.
     */
    override fun invoke(scope: GraphicsLayerScope) {
        when (mode) {
            0 -> {
                scope.translationX = state.dragOffsetX()
                scope.translationY = state.dragOffsetY()
            }
            else -> {
                scope.translationX = state.dragOffset.value.x
                scope.translationY = state.dragOffset.value.y
            }
        }
    }
}
