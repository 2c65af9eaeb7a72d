/*
 * Turns a long press on a grid item into a StartDrag sent on the state's drag channel plus start
 * and end callbacks, or into the disabled callback, then waits for all pointers to lift.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.draggerble

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput

fun Modifier.Companion.detectDraggableAfterLongPress(
    draggable: Boolean,
    enabled: Boolean,
    state: DraggableLazyGridState,
    onLongPressStart: () -> Unit,
    onLongPressEnd: () -> Unit,
    onLongPressStartWhenNoEnabled: () -> Unit
) = this.then(
    if (draggable) Modifier.pointerInput(
        enabled,
        state,
        onLongPressStart,
        onLongPressEnd,
        onLongPressStartWhenNoEnabled
    ) {
        awaitEachGesture {
            val down = awaitFirstDown(requireUnconsumed = false)
            // Null if the pointer lifts or is consumed before the long-press timeout, so taps fire
            // no callback.
            val longPress = awaitLongPressOrCancellation(down.id)

            if (longPress != null) {
                if (enabled) {
                    state.dragEventChannel.trySend(StartDrag(down.id))

                    onLongPressStart()
                } else {
                    onLongPressStartWhenNoEnabled()
                }
            }

            // wait for pointer up
            do {
                val event = awaitPointerEvent()

                // The end callback fires only after an enabled long press.
                if (
                    event.type == PointerEventType.Release &&
                    longPress != null &&
                    enabled
                ) {
                    onLongPressEnd()
                }
            } while (event.changes.any { it.pressed })
        }
    } else Modifier
)
