// SwipeableState: state of a control dragged between anchors (the switch thumb): offset, overflow past the bounds, anchors, current value.
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ResistanceConfig
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlin.math.abs

@OptIn(ExperimentalMaterialApi::class)
@Stable
class SwipeableState<T>(initialValue: T) {
    var currentValue: T by mutableStateOf(initialValue)
        private set

    @JvmField val offsetState: MutableState<Float> = mutableStateOf(0f)
    @JvmField val overflowState: MutableState<Float> = mutableStateOf(0f)
    @JvmField val absoluteOffsetState: MutableState<Float> = mutableStateOf(0f)
    @JvmField val anchorsState: MutableState<Map<Float, T>> = mutableStateOf(emptyMap())
    @JvmField val resistanceState: MutableState<ResistanceConfig?> = mutableStateOf(null)
    @JvmField var minBound: Float = Float.NEGATIVE_INFINITY
    @JvmField var maxBound: Float = Float.POSITIVE_INFINITY

    val offset: State<Float> get() = offsetState

    /** Sets the anchors and puts the offset on the anchor of the current value. */
    fun updateAnchors(anchors: Map<Float, T>) {
        anchorsState.value = anchors
        minBound = anchors.keys.minOrNull() ?: Float.NEGATIVE_INFINITY
        maxBound = anchors.keys.maxOrNull() ?: Float.POSITIVE_INFINITY
        anchors.entries.firstOrNull { it.value == currentValue }?.key?.let { snapToOffset(it) }
    }

    /** Moves by delta within the bounds (resistance past them) and returns the delta consumed. */
    fun performDrag(delta: Float): Float {
        val before = offsetState.value
        val absolute = absoluteOffsetState.value + delta
        val clamped = absolute.coerceIn(minBound, maxBound)
        val overflow = absolute - clamped
        offsetState.value = clamped + (resistanceState.value?.computeResistance(overflow) ?: 0f)
        overflowState.value = overflow
        absoluteOffsetState.value = absolute
        return offsetState.value - before
    }

    /** Settles on the anchor nearest to the current offset. */
    fun settle() {
        val anchors = anchorsState.value
        val nearest = anchors.keys.minByOrNull { abs(it - offsetState.value) } ?: return
        snapToOffset(nearest)
        currentValue = anchors.getValue(nearest)
    }

    fun snapTo(value: T) {
        anchorsState.value.entries.firstOrNull { it.value == value }?.key?.let { snapToOffset(it) }
        currentValue = value
    }

    private fun snapToOffset(target: Float) {
        absoluteOffsetState.value = target
        offsetState.value = target
        overflowState.value = 0f
    }
}
