package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.ui_core.compose.component.search.SearchTagResultOrder

class SearchTagResultGridBuilder(
  private val products: List<SearchProduct>,
  private val hasMore: Boolean,
  private val hitCount: Int,
  private val sortOrder: SearchTagResultOrder,
  private val onClickOrder: (SearchTagResultOrder) -> Unit,
  private val spacing: androidx.compose.ui.unit.Dp,
  private val onItemClick: (SearchProduct, Int) -> Unit,
  private val onLoadMore: () -> Unit,
) : (LazyGridScope) -> Unit {

  override fun invoke(scope: LazyGridScope) {
    with(scope) {
      // The header spans the full row and is emitted even when products is empty.
      item(
        span = {
          GridItemSpan(maxLineSpan)
        },
        content = {
          SearchTagResultHeader(
            hitCount = hitCount,
            sortOrder = sortOrder,
            onClickOrder = onClickOrder,
            spacing = spacing,
          )
        },
      )

      // Keys are item.productId, so ids must be unique within products; a repeated key in one lazy grid
      // throws. The click callback gets a zero-based index.
      itemsIndexed(
        items = products,
        key = { _, item -> item.productId },
      ) { index, item ->
        SearchTagResultItem(
          item = item,
          onClick = { onItemClick(item, index) },
        )
      }

      // The load-more footer needs at least one product as well as hasMore.
      if (products.isNotEmpty() && hasMore) {
        item(
          span = {
            GridItemSpan(maxLineSpan)
          },
          content = {
            SearchTagResultFooter(
              onLoadMore = onLoadMore,
            )
          },
        )
      }
    }
  }
}
