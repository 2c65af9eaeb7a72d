/*
 * Lays out the tag result grid skeleton as a full-width header placeholder, then a full-width row
 * placeholder, then a fixed 40 grid cells.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope

class SearchTagResultSkeletonGridBuilder(
  private val spacing: androidx.compose.ui.unit.Dp,
) : (LazyGridScope) -> Unit {

  override fun invoke(scope: LazyGridScope) {
    with(scope) {
      item(
        span = { GridItemSpan(maxLineSpan) },
        content = {
          SearchTagResultSkeletonItem(spacing)(this)
        },
      )
      item(
        span = { GridItemSpan(maxLineSpan) },
        content = {
          SearchTagResultSkeletonSingletons.skeletonRowItem(this)
        },
      )
      // Each cell receives its own index, from 0 to 39.
      items(40) {
        SearchTagResultSkeletonSingletons.skeletonGridItem(this, it)
      }
    }
  }
}
