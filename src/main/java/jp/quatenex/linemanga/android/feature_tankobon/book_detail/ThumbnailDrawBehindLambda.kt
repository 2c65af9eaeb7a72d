/*
 * Paints an optional Android Drawable behind Compose content, stretched to fill the draw area;
 * nothing is drawn when the drawable is null.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.core.graphics.drawable.updateBounds

private class ThumbnailDrawBehindLambda(
    private val drawable: Drawable?
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // Bounds are reset on every draw so the drawable tracks size changes; float sizes are
        // truncated to whole pixels.
        drawable?.updateBounds(0, 0, drawScope.size.width.toInt(), drawScope.size.height.toInt())
        drawable?.draw(drawScope.drawContext.canvas.nativeCanvas)
    }
}
