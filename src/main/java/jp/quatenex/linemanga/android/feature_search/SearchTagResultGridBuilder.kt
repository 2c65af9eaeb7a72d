package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.ui_core.compose.component.search.SearchTagResultOrder

class SearchTagResultGridBuilder(
  private val tags: List<SearchProduct>,
  private val hasMore: Boolean,
  private val keySeed: Int,
  private val sortOrder: SearchTagResultOrder,
  private val onTagClick: (SearchTagResultOrder) -> Unit,
  private val spacing: androidx.compose.ui.unit.Dp,
  private val itemContent: (SearchProduct, Int) -> Unit,
  private val onLoadMore: () -> Unit,
) : (LazyGridScope) -> Unit {

  override fun invoke(scope: LazyGridScope) {
    with(scope) {
      // The header spans the full row and is emitted even when tags is empty.
      item(
        span = {
          GridItemSpan(maxLineSpan)
        },
        content = {
          SearchTagResultHeader(
            keywordCount = keySeed,
            sortOrder = sortOrder,
            onClickTag = onTagClick,
            spacing = spacing,
          )
        },
      )

      // Keys are item.productId, so ids must be unique within tags; a repeated key in one lazy grid
      // throws. The click callback gets a zero-based index.
      itemsIndexed(
        items = tags,
        key = { _, item -> item.productId },
      ) { index, item ->
        SearchTagResultItem(
          item = item,
          onClick = { itemContent(item, index) },
        )
      }

      // The load-more footer needs at least one tag as well as hasMore.
      if (tags.isNotEmpty() && hasMore) {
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
