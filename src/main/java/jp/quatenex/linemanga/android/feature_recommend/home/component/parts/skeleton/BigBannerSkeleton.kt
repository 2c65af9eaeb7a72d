/*
 * Renders a placeholder block for a big banner: full width, with its height taken from a dimension
 * resource, and filled with one flat background color.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts.skeleton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_22

@Composable
internal fun BigBannerSkeleton() {
    // A Spacer draws nothing of its own, so only the background modifier paints the area.
    Spacer(
        modifier = Modifier
            .height(dimensionResource(id = R.dimen.home_recommend_skeleton_big_banner_height))
            .fillMaxWidth()
            .background(
                color = MangaBg_22
            )
    )
}
