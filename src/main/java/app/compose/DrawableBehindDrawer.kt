/*
 * Paints an optional Android drawable behind composable content by stretching it to the current
 * draw size and drawing it straight onto the platform canvas. The variant number selects a branch,
 * though all three branches run identical code, and a null drawable draws nothing.
 */
package app.compose

import android.graphics.drawable.Drawable

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.core.graphics.drawable.updateBounds


/**
 * `drawBehind` block: resizes the drawable to the current draw size and
 * draws it on the native canvas.
 */
class DrawableBehindDrawer(
    private val drawable: Drawable?,
    private val variant: Int,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        when (variant) {
            0 -> {
                // apply returns the drawable itself, so the safe-call chain reaches draw only when
                // it is non-null, and only after its bounds are set.
                drawable?.apply {
                    // Float sizes are truncated, so a 120.7 by 48.9 area gives bounds from 0,0 to
                    // 120,48.
                    updateBounds(
                        left = 0,
                        top = 0,
                        right = drawScope.size.width.toInt(),
                        bottom = drawScope.size.height.toInt(),
                    )
                }?.draw(drawScope.drawContext.canvas.nativeCanvas)
            }
            1 -> {
                drawable?.apply {
                    updateBounds(
                        left = 0,
                        top = 0,
                        right = drawScope.size.width.toInt(),
                        bottom = drawScope.size.height.toInt(),
                    )
                }?.draw(drawScope.drawContext.canvas.nativeCanvas)
            }
            else -> {
                drawable?.apply {
                    updateBounds(
                        left = 0,
                        top = 0,
                        right = drawScope.size.width.toInt(),
                        bottom = drawScope.size.height.toInt(),
                    )
                }?.draw(drawScope.drawContext.canvas.nativeCanvas)
            }
        }
    }
}
