/*
 * Returns a fresh MutableState holding value for mode 0, or value as a Dp otherwise, so 8f becomes
 * 8.dp.
 */
package app.compose.lambda

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp

class StateValueSupplier(
    val value: Float,
    val mode: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (mode) {
            0 -> mutableStateOf(value)
            else -> Dp(value)
        }
    }
}
