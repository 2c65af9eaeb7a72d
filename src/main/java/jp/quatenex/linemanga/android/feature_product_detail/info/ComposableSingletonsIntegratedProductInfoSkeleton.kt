/*
 * Defines skeleton placeholder content as top-level Composable lambdas that loading screens pass
 * as content parameters. The two surface variants wrap an inner lambda in a Material Surface: one
 * holds the info skeleton and the other holds the tag list skeleton with padding.
 */
package jp.quatenex.linemanga.android.feature_product_detail.info

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.component.search.SearchTagSkeleton

// スケルトン表示で使い回す Composable ラムダ
internal val skeletonSurfaceContent: @Composable () -> Unit = { IntegratedProductInfoSkeleton() }

internal val skeletonSurface: @Composable () -> Unit = { Surface(content = skeletonSurfaceContent) }

/**
 * The Int index from the grid item scope is ignored, so every cell shows the same tag skeleton.
 */
internal val skeletonSearchTagItem: @Composable LazyGridItemScope.(Int) -> Unit = { SearchTagSkeleton(Modifier) }

/**
 * Only this variant adds 18 dp of horizontal padding around the tag list skeleton.
 */
internal val skeletonPaddedContent: @Composable () -> Unit = {
    ProductInfoTagListSkeleton(Modifier.padding(horizontal = 18.dp))
}

internal val skeletonSurfaceWithPadding: @Composable () -> Unit = { Surface(content = skeletonPaddedContent) }
