/*
 * Immutable snapshot of the series product list screen: its title, pending events, products, and
 * whether more can load.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.series

import androidx.compose.runtime.Immutable
import jp.quatenex.linemanga.android.data.Product

@Immutable
data class SeriesProductListUiState(
    val title: String = "",
    val events: List<SeriesProductListEvent> = emptyList(),
    val gridItems: List<Product>? = null,
    val canLoadMore: Boolean = false
)
