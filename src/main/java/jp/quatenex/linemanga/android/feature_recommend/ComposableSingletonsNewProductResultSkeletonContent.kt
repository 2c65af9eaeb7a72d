/*
 * Keeps composable lambdas for the new-product result skeleton as vals of a single object, so
 * every use shares one instance of each. They cover the result-count placeholder row, a grid cell
 * placeholder, and two pairs of preview-style wrappers that render NewProductResultSkeletonContent
 * with an empty lambda, bare or inside a Surface.
 */
package jp.quatenex.linemanga.android.feature_recommend

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.component.search.rectangleSkeleton
import jp.quatenex.linemanga.android.ui_core.compose.component.search.searchGridSkeletonItem
import jp.quatenex.linemanga.android.ui_core.compose.component.search.skeletonBrush

object ComposableSingletonsNewProductResultSkeletonContent {

    // Skeleton of the result count row above the grid.
    val skeletonItemLambda: @Composable LazyGridItemScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 11.dp, bottom = 3.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Width and height come from dimension resources.
            rectangleSkeleton(
                Modifier
                    .width(dimensionResource(R.dimen.search_tag_skeleton_result_count_width))
                    .height(dimensionResource(R.dimen.search_tag_skeleton_result_count_height))
            )
        }
    }

    /**
     * The Int cell index is ignored, so every grid cell draws the same placeholder.
     */
    val skeletonGridItemLambda: @Composable LazyGridItemScope.(Int) -> Unit = {
        searchGridSkeletonItem(skeletonBrush())
    }

    val skeletonSearchLambda: @Composable () -> Unit = {
        NewProductResultSkeletonContent {}
    }

    /**
     * Object properties initialize in declaration order, so skeletonSearchLambda must stay
     * declared above this line or it is still null here.
     */
    val skeletonSurfaceLambda: @Composable () -> Unit = {
        Surface(content = skeletonSearchLambda)
    }

    val skeletonEmptyLambda: @Composable () -> Unit = {
        NewProductResultSkeletonContent {}
    }

    /**
     * Likewise depends on skeletonEmptyLambda being declared above it.
     */
    val skeletonPreviewLambda: @Composable () -> Unit = {
        Surface(content = skeletonEmptyLambda)
    }
}
