/*
 * Draws a fixed-size placeholder block with rounded corners, sized and rounded from dimension
 * resources and filled with the brush from skeletonBrush. The caller's modifier comes first in the
 * chain, so padding or offsets it adds wrap around the fixed size instead of changing it.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.ui_core.R

@Composable
fun SearchTagSkeleton(modifier: Modifier) {
    Spacer(
        modifier = modifier
            .size(
                width = dimensionResource(id = R.dimen.search_tag_skeleton_width),
                height = dimensionResource(id = R.dimen.search_tag_skeleton_height)
            )
            .background(
                brush = skeletonBrush(),
                shape = RoundedCornerShape(
                    dimensionResource(id = R.dimen.search_tag_skeleton_rounded_corner)
                )
            )
    )
}
