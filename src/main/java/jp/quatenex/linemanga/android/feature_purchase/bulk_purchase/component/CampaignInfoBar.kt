/*
 * Renders up to two tappable campaign text bars in a column, driven by a CampaignInfoBarState: a
 * coin-back notice and a promotion line that shows the reward count. CampaignInfoBar reads the
 * state, decides which bars to show and works out whether both are visible. It then passes that
 * result to each CampaignInfoTextBar, which picks its height resource from it and lays out the
 * text at the start and an arrow icon at the end. A bottom divider closes the column when at least
 * one bar is shown, and an inner divider separates the two bars only when both appear.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
internal fun CampaignInfoBar(modifier: Modifier = Modifier, state: CampaignInfoBarState) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both flags must be true, so when only one bar is shown it uses the single-bar height and
        // no inner divider is drawn.
        val isMultipleInfoBarVisible = state.isShowCoinBackNoticeBar && state.isShowPromotionInfoArea
        if (state.isShowCoinBackNoticeBar) {
            // isShowDivider is true only for this bar, so the inner divider can only appear under
            // the coin-back bar, which is always placed first.
            CampaignInfoTextBar(
                text = stringResource(R.string.bulk_purchase_notice_for_coin_back),
                isMultipleInfoBarVisible = isMultipleInfoBarVisible,
                isShowDivider = true,
                onClick = state.onClickCoinBackNoticeBar
            )
        }

        if (state.isShowPromotionInfoArea) {
            // The reward count fills the format argument of the string resource, and its value is
            // not checked here.
            CampaignInfoTextBar(
                text = stringResource(
                    R.string.bulk_purchase_reward_info,
                    state.promotionRewardCount
                ),
                isMultipleInfoBarVisible = isMultipleInfoBarVisible,
                isShowDivider = false,
                onClick = state.onClickPromotionInfoBar
            )
        }

        // If neither flag is set, the Column has no children and draws nothing.
        if (state.isShowCoinBackNoticeBar || state.isShowPromotionInfoArea) MangaDivider()
    }
}

@Composable
internal fun CampaignInfoTextBar(
    text: String,
    isMultipleInfoBarVisible: Boolean,
    isShowDivider: Boolean,
    onClick: () -> Unit
) {
    // For example, when both flags are true, each bar takes the multiple-info-bar height, so the
    // two bars share one height rule.
    val campaignHeight = if (isMultipleInfoBarVisible)
        R.dimen.bulk_purchase_header_campaign_text_area_height_multiple_info_bar
    else R.dimen.bulk_purchase_header_campaign_text_area_height
    // Padding comes after debouncingOnClick, so the tap area covers the full width, side margins
    // included, while the content stays inset.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = dimensionResource(id = campaignHeight))
            .background(Color.Transparent)
            .debouncingOnClick(onClick = onClick)
            .padding(horizontal = dimensionResource(id = R.dimen.common_side_margin))
    ) {
        // The divider reference is constrained only when that divider is drawn.
        val (title, arrow, divider) = createRefs()
        // The text size and line height come from dp dimension resources and are converted to sp
        // with dpToSp.
        LMText(
            text = text,
            modifier = Modifier.constrainAs(title) {
                start.linkTo(parent.start)
                centerVerticallyTo(parent)
            },
            color = MangaText_14,
            fontSize = dimensionResource(id = R.dimen.bulk_purchase_header_campaign_text_size)
                .value.dpToSp(),
            lineHeight = dimensionResource(id = R.dimen.bulk_purchase_header_campaign_text_line_height)
                .value.dpToSp()
        )
        // The arrow is pinned to the end edge, centred vertically, and its width and height come
        // from separate dimension resources.
        Image(
            painter = painterResource(R.drawable.bulk_purchase_notice_bar_next),
            contentDescription = "",
            modifier = Modifier
                .size(
                    width = dimensionResource(id = R.dimen.bulk_purchase_header_campaign_next_icon_width),
                    height = dimensionResource(id = R.dimen.bulk_purchase_header_campaign_next_icon_height)
                )
                .constrainAs(arrow) {
                    end.linkTo(parent.end)
                    centerVerticallyTo(parent)
                }
        )

        // Separates this bar from the one below it when both bars are shown
        if (isMultipleInfoBarVisible && isShowDivider) MangaDivider(
            modifier = Modifier.constrainAs(divider) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // Pinning the divider to the bottom edge places it on the border with the bar
                // below.
                bottom.linkTo(parent.bottom)
            }
        )
    }

}
