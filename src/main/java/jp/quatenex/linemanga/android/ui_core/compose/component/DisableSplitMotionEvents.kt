/*
 * Works in the Initial pass, so other pointers are consumed before children or later passes see
 * them; one tracked id is kept across events.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.coroutineScope

// Follows only the first pressed pointer and consumes changes of any other pointer while it is down.
fun Modifier.disableSplitMotionEvents(): Modifier =
    pointerInput(Unit) {
        coroutineScope {
            // -1L means no pointer is tracked; it is declared outside the loop so the tracked id
            // survives from one event to the next.
            var savedId = -1L
            awaitPointerEventScope {
                while (true) {
                    awaitPointerEvent(PointerEventPass.Initial).changes.forEach {
                        if (it.pressed && savedId == -1L) {
                            savedId = it.id.value
                        } else if (!it.pressed && savedId == it.id.value) {
                            // Once the tracked pointer lifts, the next pointer pressed becomes the
                            // tracked one.
                            savedId = -1L
                        } else if (it.id.value != savedId && savedId != -1L) {
                            it.consume()
                        }
                    }
                }
            }
        }
    }
