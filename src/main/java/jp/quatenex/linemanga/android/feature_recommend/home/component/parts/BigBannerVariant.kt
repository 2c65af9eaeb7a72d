package jp.quatenex.linemanga.android.feature_recommend.home.component.parts

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Where the big banner sits on the home screen. Top uses the mask sent with the image; the middle
 * variants trim a fixed share of the width from the top and keep the bottom, as the older
 * CommonBannerPager does for HOME_RECOMMEND_MIDDLE.
 */
enum class BigBannerVariant(
    val masking: Float,
    val topMargin: Dp,
    val verticalBias: Float,
    val analyticsMenuName: String,
) {
    Top(0f, 0.dp, -1f, "home_top_banner"),
    Middle(0.2039f, 8.dp, 1f, "home_middle_banner"),
    MiddleWithQuickMenu(0.2039f, 0.dp, 1f, "home_middle_banner"),
}
