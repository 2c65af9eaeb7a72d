package app.draggable

import androidx.compose.ui.graphics.GraphicsLayerScope
import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.DraggableLazyGridState

/**
 * Mode 0 reads x and y through the accessors. Other modes unpack dragOffset directly.
 */
class DraggableGraphicsLayerTransform(
    private val state: DraggableLazyGridState,
    private val mode: Int,
) : GraphicsLayerScope.() -> Unit {

    override fun invoke(scope: GraphicsLayerScope) {
        when (mode) {
            0 -> {
                scope.translationX = state.dragOffsetX()
                scope.translationY = state.dragOffsetY()
            }
            else -> {
                // The offset packs the float bits of x in the high half and y in the low half
                scope.translationX = Float.fromBits((state.dragOffset.packedValue() shr 32).toInt())
                // The mask keeps the low 32 bits as float bits. For example, 0x3F800000_40000000
                // gives x 1.0 and y 2.0.
                scope.translationY = Float.fromBits((state.dragOffset.packedValue() and 0xffffffffL).toInt())
            }
        }
    }
}
