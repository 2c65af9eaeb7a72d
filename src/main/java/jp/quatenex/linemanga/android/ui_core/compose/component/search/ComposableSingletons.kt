/*
 * Holds fixed composable lambdas that draw loading placeholders for search tags. The list and grid
 * item lambdas show a tag skeleton in each slot. The surface lambdas place the tag-row or
 * rectangle skeleton on a Surface. As top-level vals, each is the same instance on every use.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The Int item index is ignored, so every slot shows an identical skeleton.
 */
internal val searchTagListItemSkeleton: @Composable LazyItemScope.(Int) -> Unit = {
    SearchTagSkeleton(Modifier)
}

internal val searchTagGridItemSkeleton: @Composable LazyGridItemScope.(Int) -> Unit = {
    SearchTagSkeleton(Modifier)
}

internal val tagsRowSkeletonContent: @Composable () -> Unit = {
    tagsRowSkeleton()
}

internal val tagsRowSkeletonSurface: @Composable () -> Unit = {
    Surface(content = tagsRowSkeletonContent)
}

internal val rectangleSkeletonContent: @Composable () -> Unit = {
    Box(Modifier.padding(8.dp)) {
        rectangleSkeleton(Modifier.width(40.dp).height(15.dp))
    }
}

internal val rectangleSkeletonSurface: @Composable () -> Unit = {
    Surface(content = rectangleSkeletonContent)
}
