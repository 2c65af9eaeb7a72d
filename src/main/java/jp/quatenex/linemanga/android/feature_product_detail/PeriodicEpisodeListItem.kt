/*
 * Draws one row of a periodic episode list inside a lazy list. Content takes the book at the given
 * index and reads the last-read book id from the shared IntegratedBookList. It then passes both,
 * along with the row settings, to PeriodicEpisodeItem.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedBookList

internal class PeriodicEpisodeListItem(
    private val items: List<Book>,
    private val showLabel: Boolean,
    private val integratedBookList: IntegratedBookList,
    private val isTablet: Boolean,
    private val horizontalPadding: Dp,
    private val onBookSelected: (Book) -> Unit
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must be within items, or the lookup throws.
        val book = items[index]
        val lastReadBookId = integratedBookList.lastReadBookId
        // Keyed on onBookSelected, so the wrapper is rebuilt only when a different callback
        // instance is passed in.
        val onSelected = remember(onBookSelected) { PeriodicBookSelectedCallback(onBookSelected) }
        PeriodicEpisodeItem(
            index,
            book,
            showLabel,
            lastReadBookId,
            isTablet,
            horizontalPadding,
            onSelected
        )
    }
}
