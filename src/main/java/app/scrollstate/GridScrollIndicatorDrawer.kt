/*
 * Draws a grid's content and then a vertical scroll bar flush with its right edge. The bar's
 * position comes from a scroll offset and the first visible index, both read as item positions
 * against the grid's total item count. The three State values are read on each draw, and alpha
 * from one of them fades the bar. A positive fixed indicator length replaces the length derived
 * from those positions.
 */
package app.scrollstate

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class GridScrollIndicatorDrawer(
    private val gridState: LazyGridState,
    private val startPadding: Float,
    private val endPadding: Float,
    private val indicatorLength: Float,
    private val color: Color,
    private val indicatorWidth: Float,
    private val alphaState: State<Number>,
    private val scrollOffsetState: State<Number>,
    private val firstVisibleIndexState: State<Number>
) : Function1<ContentDrawScope, Unit> {
    override fun invoke(p1: ContentDrawScope) {
        val pp = p1 as ContentDrawScope
        pp.drawContent()

        val itemCount = gridState.layoutInfo.totalItemsCount
        // With no items there is nothing to divide by, so drawing stops after the content. The
        // alpha check also skips the bar for zero, negative or NaN values, since !(alpha > 0) is
        // true for all of them.
        if (itemCount <= 0) return
        val alpha = alphaState.value.toFloat()
        if (!(alpha > 0)) return

        val totalItems = itemCount.toFloat()
        val scrollOffset = scrollOffsetState.value.toFloat()
        val firstVisibleIndex = firstVisibleIndexState.value.toFloat()

        // Both ends map an item position onto the track between the paddings. Example: height
        // 1000, no padding, 10 items, scroll offset 2 and first visible index 3 give a start of
        // 200, an end of 400 and a bar 200 tall.
        val startPosition = startPadding + (pp.size.height - startPadding - endPadding) * (scrollOffset / totalItems)
        val endPosition =
            startPadding + (pp.size.height - startPadding - endPadding) * ((firstVisibleIndex + 1) / totalItems)
        // A positive fixed length wins over the length derived from the visible range
        val height = if (indicatorLength > 0) {
            indicatorLength
        } else {
            (endPosition - startPosition)
        }
        val topLeft = Offset(
            pp.size.width - indicatorWidth, startPosition
        )
        val size = Size(indicatorWidth, height)
        pp.drawRect(
            color = color,
            topLeft = topLeft,
            size = size,
            alpha = alpha
        )
    }
}
