/*
 * Builds the suggestion list as up to two groups, products first and then authors, each led by a
 * title row and with dividers indented 76 dp between its items. Spacer and title rows come from
 * shared singleton content, and which spacer sits above the first visible group depends on whether
 * products are present. Both groups report clicks through one callback, giving the clicked item
 * and its index within its own group.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.search.SearchSuggestList
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

class SearchSuggestListBuilder(
  private val suggestList: SearchSuggestList,
  private val keyword: String,
  private val onSuggestClick: (jp.quatenex.linemanga.android.data.search.SearchSuggestItem, Int) -> Unit,
) : (LazyListScope) -> Unit {

  override fun invoke(scope: LazyListScope) {
    with(scope) {
      // 商品タイトルを表示
      if (suggestList.productList.isNotEmpty()) {
        item(content = SearchSuggestScreenSingletons.firstTitleSpacerItem)
        item(content = SearchSuggestScreenSingletons.productTitleItem)
        items(
          count = suggestList.productList.size,
          itemContent = { index ->
            val item = suggestList.productList[index]
            SearchSuggestItem(
              searchProduct = item,
              currentKeyword = keyword,
              type = 0,
              onClick = { clicked ->
                onSuggestClick(clicked, index)
              },
            )
            if (index < suggestList.productList.size - 1) {
              // The last product in the group gets no divider.
              MangaDivider(Modifier.padding(start = 76.dp))
            }
          },
        )
      }

      // The second spacer appears only when both groups are shown, so it always sits between the
      // products and the authors.
      if (suggestList.productList.isNotEmpty() && suggestList.authorList.isNotEmpty()) {
        item(content = SearchSuggestScreenSingletons.secondTitleSpacerItem)
      }

      // 著者タイトルを表示
      if (suggestList.authorList.isNotEmpty()) {
        // With no products, authors become the first group and take the row variant of the
        // first-title spacer.
        if (suggestList.productList.isEmpty()) {
          item(content = SearchSuggestScreenSingletons.firstTitleSpacerRowItem)
        }
        item(content = SearchSuggestScreenSingletons.authorTitleItem)
        // The index passed to onSuggestClick restarts at 0 here, so the same index can come from
        // either group.
        items(
          count = suggestList.authorList.size,
          itemContent = { index ->
            val item = suggestList.authorList[index]
            SearchSuggestItem(
              searchProduct = item,
              currentKeyword = keyword,
              type = 1,
              onClick = { clicked ->
                onSuggestClick(clicked, index)
              },
            )
            if (index < suggestList.authorList.size - 1) {
              MangaDivider(Modifier.padding(start = 76.dp))
            }
          },
        )
      }
    }
  }
}
