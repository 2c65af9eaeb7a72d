/*
 * Places the reward incentive toast low on the screen inside a full-size column. A weighted spacer
 * above takes all leftover height, which pushes the toast down. The spacer below sets how far the
 * toast sits above the bottom edge. That gap depends on device type, orientation and whether touch
 * has finished.
 */
package jp.quatenex.linemanga.android.feature_viewer

import android.content.res.Configuration
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.data.MangaRewardIncentive
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

@Composable
fun MangaRewardIncentiveToastView(
    incentive: MangaRewardIncentive,
    isTouchFinished: Boolean
) {
    val configuration = LocalConfiguration.current
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val isTablet = LocalContext.current.isTablet()

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.weight(1f))
        DradedexToastFadeAnimation {
            MangaRewardIncentiveToast(incentive = incentive)
        }
        // Only on a phone in landscape after touch has finished, the gap is fixed: the sum of the
        // popup margin top, icon height and margin bottom dimensions.
        if (!isTablet && isLandscape && isTouchFinished) {
            Spacer(
                Modifier.height(
                    height = dimensionResource(id = R.dimen.viewer_item_get_popup_margin_top) +
                            (dimensionResource(id = R.dimen.viewer_item_get_popup_icon_height) +
                            dimensionResource(id = R.dimen.viewer_item_get_popup_margin_bottom))
                )
            )
        } else if (!isTablet && isLandscape) {
            Spacer(Modifier.fillMaxHeight(.64f))
        } else {
            Spacer(Modifier.fillMaxHeight(.54f))
        }
    }
}
