/*
 * Places measured children for a custom layout. The start child is centred vertically at the left,
 * and the centre and end children are placed only when their flags are set. The badge goes at the
 * right edge only for a book that is not rejected, not fully purchased, and has a purchaseState of
 * 0 or less.
 */
package app.compose

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import jp.quatenex.linemanga.android.data.Book

class EpisodeBadgeLayoutLambda(val constraints: Constraints, val startPlaceable: Placeable, val showStart: Boolean, val centerPlaceable: Placeable, val showEnd: Boolean, val endPlaceable: Placeable, val endAlignment: Int, val measureScope: MeasureScope, val offsetDp: Dp, val badgePlaceable: Placeable, val book: Book, val purchaseState: Int) : (Any?) -> Any? {
    /**
     * Positions use integer division. With maxHeight 100 and a 40px child, y is 50 - 20 = 30. The
     * end child sits at its own width plus maxWidth. When endAlignment is 0 it is lifted by
     * offsetDp converted to whole pixels.
     */
    override operator fun invoke(p1: Any?): Any? = with(p1 as Placeable.PlacementScope) { startPlaceable.place(x = 0, y = constraints.maxHeight / 2 - startPlaceable.measuredHeight / 2); if (showStart) centerPlaceable.place(x = 0, y = 0); if (showEnd) endPlaceable.place(x = endPlaceable.measuredWidth + constraints.maxWidth, y = if (endAlignment == 0) -with(measureScope) { offsetDp.roundToPx() } else 0); val y = constraints.maxHeight / 2 - badgePlaceable.measuredHeight / 2; if (!book.isRejectedAByAppstore && !book.didFullPurchase && purchaseState <= 0) badgePlaceable.place(x = constraints.maxWidth - badgePlaceable.measuredWidth, y = y); Unit }
}
