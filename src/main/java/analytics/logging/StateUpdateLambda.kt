/*
 * Wraps one MutableState in single-argument callbacks for lifecycle events, image loads, text
 * layout, offsets and drawing, and kind picks which callback runs. Most kinds write the argument,
 * its negation or a fixed Boolean into the state. Kinds 4 and 10 only read it. Every kind returns
 * Unit except kind 4, which returns an IntOffset.
 */
package analytics.logging

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.Lifecycle
import jp.quatenex.linemanga.android.ui_core.compose.component.LocalMangaSwitchFlag
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState
import kotlin.math.roundToInt

// Single-argument callbacks that write into or read from a stored MutableState; kind selects which one runs.
class StateUpdateLambda(
    val state: MutableState<Any?>,
    val kind: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as Lifecycle.Event
                when (p1) {
                    // Only ON_PAUSE sets the state to true, and no other lifecycle event clears it
                    // here.
                    Lifecycle.Event.ON_PAUSE -> {
                        state.value = true
                    }
                    else -> {}
                }
            }
            1 -> {
                p1 as Int
                state.value = p1
            }

            2 -> {
                p1 as ImageLoadState
                state.value = p1
            }

            3 -> {
                p1 as Boolean
                // The negation of the argument is stored, so true clears the state and false sets
                // it.
                state.value = !p1
            }
            4 -> {
                p1 as Density
                LocalMangaSwitchFlag
                // The state must hold a Number. Its value is rounded to the nearest Int for x,
                // with y at zero, so 2.4 gives (2, 0) and 2.5 gives (3, 0). A NaN value makes
                // roundToInt throw.
                return IntOffset(((state.value as Number).toFloat()).roundToInt(), 0)
            }
            5 -> {
                p1 as TextLayoutResult
                state.value = p1
            }
            6 -> {
                p1 as TextLayoutResult
                state.value = p1
            }
            7 -> {
                p1 as ImageLoadState
                state.value = false
            }
            8 -> {
                p1 as ImageLoadState
                // The state becomes true for any load state other than Failure or Success, and
                // false once either of those arrives.
                state.value =
                    !(p1 is ImageLoadState.Failure || p1 is ImageLoadState.Success)
            }

            9 -> {
                p1 as ImageLoadState
                state.value = false
            }

            10 -> {
                p1 as ContentDrawScope
                // The state must hold a non-null Boolean. When it is false, nothing of this node's
                // content is drawn.
                if (state.value as Boolean) {
                    p1.drawContent()
                }
            }
            else -> {
                p1 as ImageLoadState
                // Failure and Success clear the state. Any other load state throws
                // NoWhenBranchMatchedException, so only finished loads may reach this kind.
                when (p1) {
                    is ImageLoadState.Failure, is ImageLoadState.Success -> {
                        state.value = false
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
        return Unit
    }
}
