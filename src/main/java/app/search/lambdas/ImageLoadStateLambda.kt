/*
 * Turns an image load result into Compose state. Every result sets the failure flag. Only a
 * Success goes on to store a size: its width is the callback's value for dp, and its height scales
 * that width by the drawable's height-to-width ratio.
 */
package app.search.lambdas

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState
/** Records load failure and, on success, sizes the image to [dp] wide keeping the drawable's aspect ratio. */
class ImageLoadStateLambda(
    private val callback: (Dp) -> Number,
    private val dp: Float,
    private val failedState: MutableState<Boolean>,
    private val sizeState: MutableState<Size>,
) : (ImageLoadState) -> Unit {
    override fun invoke(state: ImageLoadState) {
        // Set before the Success check, so a non-failure result clears an earlier failure flag.
        failedState.value = state is ImageLoadState.Failure
        if (state !is ImageLoadState.Success) return
        val width = callback(dp.dp).toFloat()
        // For example, if the callback returns 300 and the drawable is 400 wide and 800 tall, the
        // height is 300 × 800 / 400 = 600.
        sizeState.value =
            Size(
                width = width,
                height = callback(dp.dp).toFloat() * (state.drawable?.intrinsicHeight?.toFloat()?.div(state.drawable?.intrinsicWidth?.toFloat() ?: 0F) ?: 0F),
            )
    }
}
