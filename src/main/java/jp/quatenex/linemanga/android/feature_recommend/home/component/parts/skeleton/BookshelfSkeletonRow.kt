/*
 * Invoked on a LazyListScope, adds ten placeholder items, each a bookshelfItemSkeleton whose float
 * width and height are read as dp.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts.skeleton

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.unit.dp

class BookshelfSkeletonRow (
    val itemWidth : Float,
    val itemHeight : Float
) : (LazyListScope) -> Unit {
    override fun invoke(item: LazyListScope) {
        item.items(count = 10){
            bookshelfItemSkeleton(height = itemHeight.dp, width = itemWidth.dp)
        }
    }
}
