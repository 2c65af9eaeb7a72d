/*
 * Holds ready-made composable lambdas for a loading skeleton of the custom tag list, so the same
 * instances are reused. The header-row and grid-cell lambdas are typed for a lazy grid item scope.
 * The content lambda draws CustomTagListSkeletonContent with a no-op back action, and the surface
 * lambda wraps that content in a Surface.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_book_list.R
import jp.quatenex.linemanga.android.ui_core.compose.component.search.rectangleSkeleton
import jp.quatenex.linemanga.android.ui_core.compose.component.search.searchGridSkeletonItem
import jp.quatenex.linemanga.android.ui_core.compose.component.search.skeletonBrush

// Composable lambdas of the custom tag list skeleton, held once instead of being recreated
internal object ComposableSingletons {

  // Header row: result count, banner and two order placeholders
  internal val tagListItemLambda: @Composable LazyGridItemScope.() -> Unit = {
    Row(modifier = Modifier.fillMaxWidth().padding(bottom = 3.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
      rectangleSkeleton(Modifier.width(dimensionResource(R.dimen.search_tag_skeleton_result_count_width))
        .height(dimensionResource(R.dimen.search_tag_skeleton_result_count_height)))
      // The weighted spacer takes all leftover width, so the count placeholder stays at the start
      // and the banner and both order placeholders are pushed to the end.
      Spacer(Modifier.weight(1f))
      rectangleSkeleton(Modifier.width(dimensionResource(R.dimen.custom_tag_skeleton_banner_width))
        .height(dimensionResource(R.dimen.custom_tag_skeleton_banner_height)))
      // Fixed 14dp gap between the banner and the first order placeholder, matching the gap before
      // the second.
      Spacer(Modifier.width(14.dp))
      rectangleSkeleton(Modifier.width(dimensionResource(R.dimen.search_tag_skeleton_order_width))
        .height(dimensionResource(R.dimen.search_tag_skeleton_order_height)))
      Spacer(Modifier.width(14.dp))
      rectangleSkeleton(Modifier.width(dimensionResource(R.dimen.search_tag_skeleton_order_width))
        .height(dimensionResource(R.dimen.search_tag_skeleton_order_height)))
    }
  }

  /**
   * The item index is ignored, so every grid cell draws the same skeleton.
   */
  internal val gridItemLambda: @Composable LazyGridItemScope.(Int) -> Unit = { _ ->
    searchGridSkeletonItem(skeletonBrush())
  }

  /**
   * remember keeps one no-op lambda across recompositions, so the onBackPressed argument stays
   * equal and a back press does nothing here.
   */
  internal val contentLambda: @Composable () -> Unit = {
    val onSearchClickEmptyPage = remember<() -> Unit> { {} }
    CustomTagListSkeletonContent(onBackPressed = onSearchClickEmptyPage)
  }

  /**
   * Surface gives the skeleton content its background and content colours.
   */
  internal val surfaceLambda: @Composable () -> Unit = {
    Surface(content = contentLambda)
  }
}
