package app.storetop

import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/** Draws a rounded rectangle of [color] behind the content. */
class RoundRectContentDrawer(
    val color: Long,
    val cornerRadius: Long
) : Function1<ContentDrawScope, Unit> {
    /**
     * Drawing the rectangle before drawContent() puts it underneath, so the content paints over
     * the rounded background.
     */
    override fun invoke(drawWithContent: ContentDrawScope) {
        drawWithContent.drawRoundRect(
            color = androidx.compose.ui.graphics.Color(color.toULong()),
            // cornerRadius holds the packed float bits of x (high half) and y (low half)
            cornerRadius = androidx.compose.ui.geometry.CornerRadius(
                Float.fromBits((cornerRadius ushr 32).toInt()),
                Float.fromBits(cornerRadius.toInt())
            )
        )
        drawWithContent.drawContent()
    }
}
