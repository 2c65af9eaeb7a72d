/*
 * Adds one list row per search result product, with a divider after each row and an optional
 * footer row at the end; the builder is itself the LazyListScope lambda.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import jp.quatenex.linemanga.android.data.search.SearchProduct

class SearchResultProductsItemListBuilder(
  private val items: List<SearchProduct>,
  private val showFooter: Boolean,
  private val itemContent: (SearchProduct, Int) -> Unit,
  private val title: String,
  private val onFooterClick: () -> Unit,
) : (LazyListScope) -> Unit {

  override fun invoke(scope: LazyListScope) {
    with(scope) {
      // The click callback gets a one-based position (index + 1), not the list index.
      itemsIndexed(items) { index, item ->
        SearchResultProductItem(
          searchProduct = item,
          keyword = title,
          onClick = { itemContent(item, index + 1) },
        )
        // The last product gets a divider only when the footer follows it; with 3 items and no
        // footer, dividers follow indexes 0 and 1.
        if (index < items.lastIndex || showFooter) {
          RimeDivider()
        }
      }

      if (showFooter) {
        item {
          SearchResultProductsFooter(
            onClick = onFooterClick,
          )
        }
      }
    }
  }
}
