/*
 * Supplies the content of a lazy list for an overflowing dot indicator. It is a class of function
 * type, so it can be passed where a LazyListScope block is expected, and it holds the indicator's
 * settings as fields.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

internal class OverflowDotIndicatorItems(
    private val pageCount: Int,
    private val currentPage: Int,
    private val dotSize: Float,
    private val dotSpacing: Float,
    private val dotScale: Float,
    private val dotOffset: Float,
    private val scrollState: State<Float>
) : (LazyListScope) -> Unit {
    /**
     * Each item gets the same settings plus its index; for example, 5 pages add 9 items, and 0
     * pages still add 4.
     */
    override fun invoke(scope: LazyListScope) {
        // Four extra items surround the page dots
        scope.items(
            count = pageCount + 4,
            itemContent = OverflowDotIndicatorItem(
                pageCount, currentPage, dotSize, dotSpacing, dotScale, dotOffset, scrollState
            )
        )
    }
}
