/*
 * Adds long-press-then-drag input to a lazy grid through a shared DraggableLazyGridState. Each
 * gesture starts a watcher coroutine that sets longPressed only when something arrives on
 * state.channel, and the pointer loop ignores moves until then. The first accepted move picks the
 * grid item under the original touch point and stores its key and index in the state; later moves
 * feed dragBy. On release the drag fields are cleared and, if an index was set, the cancel
 * animation runs on state.scope.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.draggerble

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

fun Modifier.draggable(
    enabled: Boolean,
    state: DraggableLazyGridState
): Modifier = then(
    Modifier.pointerInput(enabled) {
        // When enabled is false no handler is installed; since enabled is the pointerInput key,
        // toggling it restarts the handler.
        if (enabled) {
            awaitEachGesture {
                val down = awaitFirstDown(requireUnconsumed = false)

                // A new scope per gesture; the watcher is cancelled in the finally block, so a
                // receive from state.channel can only flag the gesture in which it arrives.
                val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

                // 長押しハンドル
                var longPressed = false
                // チャネルから受信したら longPressed を立てる
                val dragJob = scope.launch {
                    state.channel.receive()
                    longPressed = true
                }
                try {

                // The result is ignored, so the loop below runs while a finger is still down,
                // whether the press became long or was cancelled.
                awaitLongPressOrCancellation(down.id)
                // If every pointer was lifted during the wait, the gesture ends here without
                // touching the state.
                if (currentEvent.changes.none { it.pressed }) return@awaitEachGesture

                // 初期の長押し後のドラッグ操作
                var isDragged = true

                var changed = awaitPointerEvent()

                do {
                    when (changed.type) {
                        // Releases before longPressed is set are ignored; the loop then stops if
                        // no pointer is still pressed.
                        PointerEventType.Release -> if (longPressed) {
                            changed.changes.forEach { if (it.changedToUp()) it.consume() }
                            val draggingItemIndex = state.currentIndex.value

                            if (draggingItemIndex != null) {
                                val currentDraggingItemKey = state.currentKey.value
                                val currentDraggingItem = currentDraggingItemKey?.let { state.getItemKey(it) }
                                val draggableItem = DraggableItemPosition(draggingItemIndex, currentDraggingItem)
                                val dragOffset = Offset(state.dragOffsetX(), state.dragOffsetY())
                                state.scope.launch {
                                    state.dragCancelledAnimation.dragCancelled(draggableItem, dragOffset)
                                }
                            }

                            // This reset runs whether or not an index was set, leaving no key,
                            // index or offset and no running state.dragJob.
                            state.currentKey.value = null
                            state.dragOffset.value = Offset.Zero
                            state.currentIndex.value = null
                            state.dragJob?.cancel()
                            state.dragJob = null
                        }
                        PointerEventType.Move -> {
                            changed.changes.forEach {
                                // return@forEach only skips this change, so moves before the long
                                // press are neither applied nor consumed.
                                if (!longPressed) return@forEach
                                if (isDragged) {
                                    isDragged = false
                                    // 長押しからそのままのドラッグ操作の場合、 current を設定する
                                    val initialX = down.position.x.toInt()
                                    // Example: a down at (40.7, 120.9) with viewportStartOffset
                                    // -16 gives (40, 104) for the hit test.
                                    val initialY = down.position.y.toInt() +
                                            derivedStateOf { state.gridState.layoutInfo }.value.viewportStartOffset
                                    // Bounds are inclusive, so a point on an edge shared by two
                                    // items matches whichever comes first in visibleItems; if none
                                    // matches, key and index stay unset but dragBy still runs.
                                    val current = state.visibleItems.find {
                                        initialX in state.getItemLeft(it)..state.getItemRight(it) &&
                                                initialY in state.getItemTop(it)..state.getItemBottom(it)
                                    }

                                    if (current != null) {
                                        state.currentKey.value = current
                                        state.currentIndex.value = state.getItemIndex(current)
                                    }
                                }
                                // ドラッグ
                                val dragAmount = it.positionChange()
                                // Fractions are truncated per event, e.g. a change of (3.6, -1.2)
                                // becomes dragBy(3, -1).
                                state.dragBy(dragAmount.x.toInt(), dragAmount.y.toInt())
                                it.consume()
                            }
                        }
                    }

                    // The loop ends after the event in which no pointer is left pressed.
                    val pressed = changed.changes.any { it.pressed }
                    if (pressed) changed = awaitPointerEvent()
                } while (pressed)
                } finally { dragJob.cancel() }
            }
        }
    }
)
