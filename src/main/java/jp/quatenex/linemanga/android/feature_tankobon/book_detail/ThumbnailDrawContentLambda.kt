/*
 * Draws the composable's own content, then outlines its full bounds with a rectangle in the given
 * color and stroke.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

private class ThumbnailDrawContentLambda(
    private val color: SolidColor,
    private val stroke: Stroke
) : (ContentDrawScope) -> Unit {
    override fun invoke(contentDrawScope: ContentDrawScope) {
        // Content comes first so the outline is painted on top instead of being covered.
        contentDrawScope.drawContent()
        contentDrawScope.drawRect(color, style = stroke)
    }
}
