/*
 * Acts as a one-argument callback chosen by mode: mode 0 fits a Dp state to a loaded image's
 * aspect ratio, and any other mode reports whether a laid-out element ends past a threshold. The
 * argument and target are cast per mode, so callers must pair them to match mode.
 */
package app.compose.wrappers

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState

class AdImageSizer(
    private val widthDp: Float,
    private val mode: Int,
    private val target: Any?,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        if (mode == 0) {
            val imageLoadState = p1 as ImageLoadState
            @Suppress("UNCHECKED_CAST")
            val state = target as MutableState<Dp>
            imageLoadState.let {
                // Any state other than Success leaves the stored height unchanged.
                if (it !is ImageLoadState.Success) {
                    return@let null
                }
                it.drawable
            }?.let {
                // Example: widthDp 320 with a 600×300 drawable gives 320 * 300 / 600 = 160 dp.
                val height = widthDp * it.intrinsicHeight / it.intrinsicWidth
                state.value = height.dp
            }
        } else {
            val coordinates = p1 as LayoutCoordinates
            @Suppress("UNCHECKED_CAST")
            val callback = target as Function1<Boolean, kotlin.Unit>
            // This is the bottom edge in root pixels, and widthDp is compared to it as a pixel
            // threshold; callback fires on every call, with true or false.
            val y = coordinates.size.height + coordinates.positionInRoot().y
            if (y > widthDp) {
                callback.invoke(true)
            } else {
                callback.invoke(false)
            }
        }
    }
}
