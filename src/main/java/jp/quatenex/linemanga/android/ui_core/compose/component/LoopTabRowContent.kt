/*
 * Fills a lazy row with genre tabs that repeat the list without end, mapping each lazy index back
 * to a list position.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.lazy.LazyListScope
import jp.quatenex.linemanga.android.data.RankingGenre

class LoopTabRowContent(
    @JvmField val items: List<*>,
    @JvmField val selectedIndex: Int,
    @JvmField val onSelect: (Int) -> Unit,
) : Function1<LazyListScope, Unit> {

    // The row reports Int.MAX_VALUE items so the tabs can be scrolled endlessly
    override fun invoke(scope: LazyListScope) {
        // An empty list gives zero items, which also avoids a division by zero; with 3 genres,
        // index 7 maps to 7 % 3 = 1.
        scope.items(if (items.isEmpty()) 0 else Int.MAX_VALUE) { index ->
            val realIndex = index % items.size
            (items.getOrNull(realIndex) as? RankingGenre)?.let {
                val selected = realIndex == selectedIndex
                TabItem(text = it.name, selected = selected) {
                    // Tapping the tab that is already selected does nothing.
                    if (!selected) onSelect(realIndex)
                }
            }
        }
    }
}
