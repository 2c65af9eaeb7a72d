/*
 * Holds composable lambdas for the recommend home header, each created once as a property of a
 * nested object. The first three take an AnimatedVisibilityScope receiver, so they can be passed
 * as content of animated visibility blocks, though none uses the scope. The last four build fixed
 * header states: two HomeRecommendHeader setups, and two wrappers that place each setup in a
 * Surface.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import kotlinx.coroutines.flow.flowOf

internal object ComposableSingletons {
    internal object HomeRecommendHeaderKt {

        /**
         * Because background comes before statusBarsPadding, MangaBg_01 also fills the status bar
         * inset. The spacer's total height is that inset plus home_recommend_header_height.
         */
        val statusBarSpacer: @Composable AnimatedVisibilityScope.() -> Unit =
            @Composable { Spacer(
                Modifier.background(MangaBg_01).statusBarsPadding().fillMaxWidth().height(
                    dimensionResource(R.dimen.home_recommend_header_height))) }

        /**
         * A null contentDescription gives the logo no accessibility label. The start padding uses
         * the common side margin, and CenterStart places the image at the left-centre of its
         * bounds.
         */
        val headerLogo: @Composable AnimatedVisibilityScope.() -> Unit =
            @Composable {
                Image(
                    painter = painterResource(R.drawable.line_manga_header_logo),
                    contentDescription = null,
                    modifier = Modifier.padding(start = dimensionResource(R.dimen.common_side_margin)),
                    alignment = Alignment.CenterStart)
            }

        /**
         * This lambda only draws MangaDivider and takes no layout or colour settings here.
         */
        val divider: @Composable AnimatedVisibilityScope.() -> Unit =
            @Composable { MangaDivider() }

        /**
         * This and coinHeaderWithoutBadge differ only in showMyMenuBadge. flowOf(true) emits
         * once, so the header background value never changes. The click handlers do nothing.
         */
        val coinHeaderWithBadge: @Composable () -> Unit =
            @Composable {
                HomeRecommendHeader(
                    isStarOWButtonAnimation = flowOf(true),
                    isInitializedFlowAnimated = false,
                    isInitializedFlowVisible = true,
                    isHeaderExpand = true,
                    isScrollNotZero = false,
                    showMyMenuBadge = true,
                    owButtonBalloonText = "コインGET!コイン",
                    onOWButtonClick = {},
                    onMyMenuButtonClick = {},
                )
            }

        val surfaceOfCoinHeaderWithBadge: @Composable () -> Unit =
            @Composable {
                // Surface supplies a material background and content colour behind the header.
                // coinHeaderWithBadge is read only when this lambda runs, so its declaration order
                // inside the object does not matter.
                Surface(content = coinHeaderWithBadge)
            }

        val coinHeaderWithoutBadge: @Composable () -> Unit =
            @Composable {
                HomeRecommendHeader(
                    isStarOWButtonAnimation = flowOf(true),
                    isInitializedFlowAnimated = false,
                    isInitializedFlowVisible = true,
                    isHeaderExpand = true,
                    isScrollNotZero = false,
                    showMyMenuBadge = false,
                    owButtonBalloonText = "コインGET!コイン",
                    onOWButtonClick = {},
                    onMyMenuButtonClick = {},
                )
            }

        val surfaceOfCoinHeaderWithoutBadge: @Composable () -> Unit =
            @Composable {
                // This wraps the badge-less header the same way as the wrapper above.
                Surface(content = coinHeaderWithoutBadge)
            }
    }
}
