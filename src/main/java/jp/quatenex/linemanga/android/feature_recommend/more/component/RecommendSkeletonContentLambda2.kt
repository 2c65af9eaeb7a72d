package jp.quatenex.linemanga.android.feature_recommend.more.component

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import jp.quatenex.linemanga.android.ui_core.compose.component.search.searchGridSkeletonItem
import jp.quatenex.linemanga.android.ui_core.compose.component.search.skeletonBrush

// Single grid placeholder item; the item index is not used.
internal val RecommendSkeletonContentLambda2: @Composable LazyGridItemScope.(Int) -> Unit = {
    searchGridSkeletonItem(skeletonBrush())
}
