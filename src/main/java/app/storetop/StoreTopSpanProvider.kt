/*
 * Gives each lazy grid item its span: a GridThumbItem takes one cell, and every other item takes
 * spanCount cells. Only the item's type matters, since the scope and the index are not read.
 */
package app.storetop

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopItem

/** Returns GridItemSpan(1) for GridThumbItem and GridItemSpan(spanCount) otherwise. */
class StoreTopSpanProvider(val spanCount: Int) :
    Function3<LazyGridItemSpanScope, Int, StoreTopItem, GridItemSpan> {
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int,
        item: StoreTopItem
    ): GridItemSpan = when (item) {
        is StoreTopItem.GridThumbItem -> GridItemSpan(1)
        else -> GridItemSpan(spanCount)
    }
}
