/*
 * Draws the read-more button background in two layers. The shadow drawable is drawn first so that
 * a filled rounded rectangle covering the whole draw area paints over it.
 */
package app.dallara

import android.content.Context
import android.graphics.Rect
import androidx.core.content.ContextCompat
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_viewer.R

/**
 * color is a packed ULong that is turned into a Compose Color when drawing.
 */
class ReadMoreShadowDrawer(
    val context: Context,
    val cornerRadius: Float,
    val color: ULong
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        scope.apply {
            drawIntoCanvas {
                // If the drawable cannot be loaded, the shadow is skipped but the rectangle is
                // still drawn. The bounds are fixed at 137 by 52 dp, whatever the scope size, and
                // start 4 dp left of the origin so the shadow shows past the left edge.
                ContextCompat.getDrawable(
                    context,
                    R.drawable.readmore_shadow
                )?.let { drawable ->
                    drawable.bounds = Rect(
                        -4.dp.toPx().toInt(),
                        0,
                        137.dp.toPx().toInt(),
                        52.dp.toPx().toInt()
                    )

                    drawable.draw(it.nativeCanvas)
                }

                val paint = Paint().apply {
                    color = Color(this@ReadMoreShadowDrawer.color)
                }
                // cornerRadius is taken as dp, so 8 at density 2 gives 16 px on each axis.
                it.drawRoundRect(
                    left = 0f,
                    top = 0f,
                    right = size.width,
                    bottom = size.height,
                    radiusX = cornerRadius.dp.toPx(),
                    radiusY = cornerRadius.dp.toPx(),
                    paint = paint
                )
            }
        }
    }
}
