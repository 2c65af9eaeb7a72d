/*
 * Acts as a LazyGridScope builder that fills a grid with loading placeholders: first two items
 * that each span the full row, then 40 items of one cell each.
 */
package jp.quatenex.linemanga.android.feature_recommend

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.unit.Dp

class NewProductResultSkeletonGrid(
    val itemSpacing: Float
) : (LazyGridScope) -> Unit {

    override fun invoke(scope: LazyGridScope) {
        scope.item(span = { GridItemSpan(maxLineSpan) }) {
            NewProductResultSkeletonItem(Dp(itemSpacing))
        }

        // maxLineSpan makes this item take the whole row, whatever the grid's column count.
        scope.item(span = { GridItemSpan(maxLineSpan) }, content = ComposableSingletonsNewProductResultSkeletonContent.skeletonItemLambda)

        scope.items(
            count = 40,
            itemContent = ComposableSingletonsNewProductResultSkeletonContent.skeletonGridItemLambda
        )
    }
}
