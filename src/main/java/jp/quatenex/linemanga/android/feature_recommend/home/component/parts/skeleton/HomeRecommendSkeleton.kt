/*
 * Builds the whole home recommendation loading screen by stacking the banner, a title bar, the
 * bookshelf row, a second title bar and the normal area from top to bottom in one Column.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts.skeleton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_22

@Composable
fun homeRecommendSkeleton() {
    // Shared side margin for the bars and the normal area. bookshelfSkeleton is not given it
    // because it applies only a start padding itself.
    val rectangleModifier = Modifier
        .padding(
            horizontal = dimensionResource(id = R.dimen.home_recommend_component_side_margin))
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
                BigBannerSkeleton()
                rectangleSkeleton(modifier = rectangleModifier
                )
                bookshelfSkeleton()

                rectangleSkeleton(modifier = rectangleModifier)

                NormalAreaSkeleton(modifier = rectangleModifier)
    }
}


@Composable
fun rectangleSkeleton(modifier: Modifier) {
    // The inner padding comes before the size, so the bar takes 14 + 17 + 11 = 42dp vertically
    // while only the 17 × 121dp part is coloured.
    Spacer(
        modifier = modifier
            .padding (top = 14.dp, bottom = 11.dp)
            .height(17.dp)
            .width(121.dp)
            .background(
                color = MangaBg_22
            )
        )
}
