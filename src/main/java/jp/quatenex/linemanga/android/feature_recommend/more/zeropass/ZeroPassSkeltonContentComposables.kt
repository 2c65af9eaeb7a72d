/*
 * Holds the loading-placeholder composables. One is an item lambda that draws a
 * searchGridSkeletonItem and ignores its Int argument; the other is a Surface wrapping
 * ZeroPassSkeletonContent. Because they are top-level values, callers get the same lambda
 * instances each time.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.zeropass

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.ui_core.compose.component.search.searchGridSkeletonItem

internal val skeletonItemLambda: @Composable LazyGridItemScope.(Int) -> Unit = { searchGridSkeletonItem() }

internal val skeletonContentLambda: @Composable () -> Unit = { ZeroPassSkeletonContent() }
internal val surfaceLambda: @Composable () -> Unit = {
    Surface(
        content = skeletonContentLambda,
    )
}
