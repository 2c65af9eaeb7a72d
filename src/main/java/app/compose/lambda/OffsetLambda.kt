/*
 * Maps the animatable's current float to an IntOffset. Modes 0 and 1 move along y, any other mode
 * moves along x, and density is not read.
 */
package app.compose.lambda

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

class OffsetLambda(
    val animatable: Animatable<Float, AnimationVector1D>,
    val mode: Int
) : Function1<Density, IntOffset> {
    override fun invoke(density: Density): IntOffset {
        return when (mode) {
            // toInt truncates toward zero, so 12.9 gives 12 and -3.7 gives -3.
            0 -> IntOffset(0, animatable.value.toInt())
            1 -> IntOffset(0, animatable.value.toInt())
            else -> IntOffset(animatable.value.toInt(), 0)
        }
    }
}
