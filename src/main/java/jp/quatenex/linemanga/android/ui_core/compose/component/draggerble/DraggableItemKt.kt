/*
 * Wraps a grid cell in a Box that, while its key is the dragging key or the cancel animation's
 * key, is lifted above siblings and shifted by the matching offset.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.draggerble

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.zIndex

@Composable
fun DraggableItem(
    state: DraggableLazyGridState,
    key: String?,
    modifier: Modifier,
    content: @Composable BoxScope.(isDragging: Boolean) -> Unit
) {
    val dragging = key == state.draggingItemKey
    val draggingModifier = if (dragging) {
        // zIndex 1 draws the item above its neighbours; offsets are read inside graphicsLayer, so
        // they apply at draw time.
        Modifier
            .zIndex(1f)
            .graphicsLayer {
                // follow the dragged item's current offset
                translationX = state.draggingItemOffset.x
                translationY = state.draggingItemOffset.y
            }
    } else if (key == state.cancelledAnimation.position?.key) {
        // Reached only when not dragging, so an active drag takes precedence over the cancel
        // animation.
        Modifier
            .zIndex(1f)
            .graphicsLayer {
                // follow the offset of the item returning after a cancelled drag
                translationX = state.cancelledItemOffset.x
                translationY = state.cancelledItemOffset.y
            }
    } else {
        Modifier
    }

    Box(
        modifier = modifier.then(draggingModifier),
        contentAlignment = Alignment.TopStart,
        content = { content(dragging) }
    )
}
