/*
 * Builds and remembers a drag-to-reorder state for a lazy grid, then starts two coroutines: one
 * re-checks the drag with a zero offset whenever the visible items change, the other applies
 * scroll amounts from the state's channel to the grid.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.draggerble

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

@Composable
fun rememberDraggableLazyGridState(onMove: (Any, Any) -> Unit, getListCount: () -> Int): DraggableLazyGridState {
    val gridState = rememberLazyGridState()
    val dragCancelledAnimation = SpringDragCancelledAnimation()
    // The 20 dp threshold is converted to pixels at the current screen density.
    val thresholdPx = with(LocalDensity.current) { 20.dp.toPx() }
    val scope = rememberCoroutineScope()
    // Keyed only on gridState, so later onMove or getListCount lambdas are not passed to the
    // remembered state.
    val draggableLazyGridState = remember(gridState) {
        DraggableLazyGridState(gridState, scope, thresholdPx, onMove, getListCount, dragCancelledAnimation)
    }
    // Re-evaluate the drag position whenever the visible items change.
    LaunchedEffect(draggableLazyGridState) {
        draggableLazyGridState.visibleItemsChanged()
            .collect { draggableLazyGridState.onDrag(0, 0) }
    }
    // Forward scroll requests from the drag state to the grid.
    LaunchedEffect(draggableLazyGridState) {
        // receive suspends until a value arrives, and the loop ends only when this effect is
        // cancelled.
        while (true) {
            val diff = draggableLazyGridState.scrollChannel.receive()
            gridState.scrollBy(diff)
        }
    }
    return draggableLazyGridState
}
