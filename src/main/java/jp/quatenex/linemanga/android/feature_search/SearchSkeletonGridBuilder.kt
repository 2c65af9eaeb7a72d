/*
 * Fills a lazy grid with count identical skeleton cells, each painted with the given solid color
 * as its brush; a count of zero adds nothing.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.graphics.SolidColor
import jp.quatenex.linemanga.android.ui_core.compose.component.search.SearchGridSkeletonItem

class SearchSkeletonGridBuilder(
  private val count: Int,
  private val color: SolidColor,
) : (LazyGridScope) -> Unit {

  override fun invoke(scope: LazyGridScope) {
    with(scope) {
      items(
        count = count,
        itemContent = { _ ->
          SearchGridSkeletonItem(brush = color)
        },
      )
    }
  }
}
