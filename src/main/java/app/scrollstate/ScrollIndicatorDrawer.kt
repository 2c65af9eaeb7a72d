/*
 * Draws the list content and then a vertical bar over it at the right edge, whose position and
 * length follow the visible part of a LazyListState. The bar is shown only while a scroll is in
 * progress or the supplied alpha is above zero. It is drawn with that alpha, so an animated alpha
 * can fade it out after scrolling stops.
 */
package app.scrollstate

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp

class ScrollIndicatorDrawer(val listState: LazyListState, val color: Color, val barThickness: Float, val alpha: State<Float>) : Function1<Any?, Any> {

    override fun invoke(input: Any?): Any {
        val contentDrawScope = (input as ContentDrawScope)
        contentDrawScope.drawContent()
        val firstOrNull = listState.layoutInfo.visibleItemsInfo.firstOrNull()
        val firstIndex = firstOrNull?.index
        if (listState.isScrollInProgress || alpha.value > 0.0f) {
            if (firstIndex != null) {
                // Bar offset and length follow the share of items that are visible
                val size = contentDrawScope.size.height / listState.layoutInfo.totalItemsCount
                // For example, a height of 1000 with 50 items gives 20 px per item; a first
                // visible index of 10 puts the bar's top at 200, and 8 visible items make it 160
                // px long.
                val i = firstIndex * size
                val size2 = size * listState.layoutInfo.visibleItemsInfo.size
                contentDrawScope.drawRect(
                    color = color,
                    topLeft = Offset((contentDrawScope.size.width - with(contentDrawScope) { Dp(barThickness).toPx() }), i),
                    size = Size(with(contentDrawScope) { Dp(barThickness).toPx() }, size2),
                    alpha = alpha.value,
                )
            }
        }
        return Unit
    }
}
