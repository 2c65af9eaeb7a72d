/*
 * Keeps the normal-area skeleton composables as stored lambdas that can be passed on as content,
 * and the Surface wrapper reuses the plain content lambda.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts.skeleton

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The grid index is ignored, so every cell shows the same item.
 */
internal val normalAreaSkeletonItemContent: @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    NormalAreaSkeletonItem()
}

internal val normalAreaSkeletonContent: @Composable () -> Unit = @Composable {
    NormalAreaSkeleton(modifier = Modifier)
}

internal val normalAreaSkeletonSurface: @Composable () -> Unit = @Composable {
        Surface(
                content = normalAreaSkeletonContent
        )
}
