/*
 * Renders the home recommend quick menu: a fixed-height row of five tappable entries followed by a
 * thin bottom border. QuickMenuLayout reads counts and coupon state from the QuickMenu component
 * item and hands each entry its click action. QuickMenuItem draws an icon above a title, with an
 * optional CircledNumber count. QuickMenuItemCoupon chooses between a one-shot animated APNG and
 * still drawables. When animating, it starts a timer that reports completion with the unread
 * coupon ids.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.compose.ApngImage
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import app.layout.modifier.RecommendClickAction
import app.layout.modifier.RecommendListenerAdapter
import kotlinx.coroutines.delay

/**
 * Draws the count inside a 1dp border around a Box sized by the text. CircleShape is 50% corner
 * rounding, so a wide number such as 120 gets a pill outline rather than a circle. The spaces
 * around the number keep some horizontal room between the digits and the border.
 */
@Composable
fun CircledNumber(count: Int) {
    Box(
        modifier = Modifier
            .padding(top = 1.dp)
            .border(
                width = 1.dp,
                color = colorResource(R.color.manga_line_12),
                shape = CircleShape
            )
    ) {
        // includeFontPadding = false drops the platform's extra font padding, so the text height
        // stays close to the glyphs and the border hugs the number vertically.
        LMText(
            text = " $count ",
            modifier = Modifier.padding(1.dp),
            color = MangaText_14,
            fontSize = dimensionResource(R.dimen.home_recommend_quick_menu_title_count_text_size).dpToSp(),
            fontWeight = FontWeight.Bold,
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
        )
    }
}

/**
 * Icon is pinned to the top and title to the bottom of a column whose height comes from the
 * caller's modifier. In this file that is a fillToConstraints height, so the column has a bounded
 * height for the weighted spacer to fill. count is only read when showCount is true, so its
 * default of 0 is never drawn unless asked for.
 */
@Composable
fun QuickMenuItem(
    modifier: Modifier,
    iconRes: Int,
    titleRes: Int,
    showCount: Boolean = false,
    count: Int = 0,
    onQuickMenuItemClick: () -> Unit
) {
    // The click modifier comes before the top padding, so the padded top margin is also part of
    // the tappable area.
    Column(
        modifier = modifier
            .debouncingOnClick({ onQuickMenuItemClick() }, true)
            .padding(top = dimensionResource(R.dimen.home_recommend_quick_menu_icon_top_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.home_recommend_quick_menu_icon_size))
        )
        // Weight 1f takes all height the icon and title leave over, pushing the title row to the
        // bottom of the cell.
        Spacer(modifier = Modifier.weight(1f))

        Row(
            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.home_recommend_quick_menu_title_text_bottom_margin)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            LMText(
                text = stringResource(titleRes),
                color = MangaText_07,
                fontSize = dimensionResource(R.dimen.home_recommend_quick_menu_title_text_size).dpToSp()
            )
            // The badge depends only on showCount: a true flag with count 0 shows " 0 ", and a
            // false flag hides any non-zero count.
            if (showCount) CircledNumber(count = count)
        }
    }
}

/**
 * Same top-icon, bottom-title layout as QuickMenuItem, but without the top padding and with
 * coupon-specific icon sizes. animate picks between animated APNG images and still drawables.
 * showNewBadge overlays a badge in either branch.
 */
@Composable
fun QuickMenuItemCoupon(
    modifier: Modifier,
    showNewBadge: Boolean,
    animate: Boolean,
    onQuickMenuItemClick: RecommendClickAction,
    onQuickMenuItemCouponAnimationComplete: () -> Unit,
) {
    Column(
        modifier = modifier
            .debouncingOnClick({ onQuickMenuItemClick() }, true),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Animated branch, taken when the caller's notifyNewCoupon flag is true.
        if (animate) {
            Box {
                // repeat = false plays the APNG once and then stops.
                ApngImage(
                    resId = R.raw.icon_quickmenu_coupon,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(
                            dimensionResource(R.dimen.home_recommend_quick_menu_coupon_icon_width),
                            dimensionResource(R.dimen.home_recommend_quick_menu_coupon_icon_height)
                        ),
                    repeat = false,
                )
                // The Box is sized by the coupon icon. TopEnd alignment plus top and end padding
                // places the badge inset from the icon's upper-right corner.
                if (showNewBadge) {
                    ApngImage(
                        resId = R.raw.icon_quickmenu_coupon_new_badge,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(
                                top = dimensionResource(R.dimen.home_recommend_quick_menu_coupon_new_badge_offset_top),
                                end = dimensionResource(R.dimen.home_recommend_quick_menu_coupon_new_badge_offset_end)
                            )
                            .size(
                                dimensionResource(R.dimen.home_recommend_quick_menu_coupon_new_badge_icon_size2),
                                dimensionResource(R.dimen.home_recommend_quick_menu_coupon_new_badge_icon_size2)
                            ),
                        repeat = false,
                    )
                }
            }

            // Report completion once the coupon animation has had time to play
            LaunchedEffect(Unit) {
                // The effect is keyed on Unit, so the timer starts once when this branch enters
                // composition and is not restarted by recomposition. If animate turns false, or
                // the item leaves composition, before 1700 ms pass, the coroutine is cancelled and
                // the completion callback never runs.
                delay(1700)
                // Runs only after the full delay has elapsed while the animated branch is still
                // composed.
                onQuickMenuItemCouponAnimationComplete()
            }
        } else {
            // The still images use the same width and height dimensions as the animated ones, so
            // the cell keeps its size when animate changes.
            Box {
                Image(
                    painter = painterResource(R.drawable.ic_quick_menu_coupon_still),
                    contentDescription = null,
                    modifier = Modifier
                        .width(dimensionResource(R.dimen.home_recommend_quick_menu_coupon_icon_width))
                        .height(dimensionResource(R.dimen.home_recommend_quick_menu_coupon_icon_height))
                )
                if (showNewBadge) {
                    Image(
                        painter = painterResource(R.drawable.ic_quick_menu_coupon_new_badge_still),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(
                                top = dimensionResource(R.dimen.home_recommend_quick_menu_coupon_new_badge_offset_top),
                                end = dimensionResource(R.dimen.home_recommend_quick_menu_coupon_new_badge_offset_end)
                            )
                            .size(
                                dimensionResource(R.dimen.home_recommend_quick_menu_coupon_new_badge_icon_size2),
                                dimensionResource(R.dimen.home_recommend_quick_menu_coupon_new_badge_icon_size2)
                            )
                    )
                }
            }
        }

        // Pushes the coupon label to the bottom, level with the titles of the other entries.
        Spacer(modifier = Modifier.weight(1f))

        // Unlike QuickMenuItem, the title is fixed to the coupon string and never shows a count.
        LMText(
            text = stringResource(R.string.coupon),
            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.home_recommend_quick_menu_title_text_bottom_margin)),
            color = MangaText_07,
            fontSize = dimensionResource(R.dimen.home_recommend_quick_menu_title_text_size).dpToSp()
        )
    }
}

/**
 * The outer layout stacks the entry row above the border. The badge flags decide whether the zero
 * pass and gift counts are visible, while the counts themselves always come from componentItem.
 * The coupon completion listener is wrapped so that it receives the unread coupon ids from the
 * same item.
 */
@Composable
fun QuickMenuLayout(
    modifier: Modifier,
    componentItem: HomeRecommendComponentItem.QuickMenu,
    showZeroPassBadge: Boolean,
    showGiftTicketBadge: Boolean,
    onQuickMenuItemZeroPassClick: RecommendClickAction,
    onQuickMenuItemGiftTicketClick: RecommendClickAction,
    onQuickMenuItemCouponClick: RecommendClickAction,
    onQuickMenuItemNewProductClick: RecommendClickAction,
    onQuickMenuItemRankingClick: RecommendClickAction,
    onQuickMenuItemCouponAnimationComplete: RecommendListenerAdapter,
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(MangaBg_01_2)
    ) {
        // Two references: the row of entries and the border anchored below it.
        val (quickMenuRow, bottomBorder) = createRefs()

        // The row has a fixed height that every cell fills. Side padding is applied after
        // fillMaxWidth, so the five cells share the width left inside the margins.
        ConstraintLayout(
            modifier = Modifier
                .constrainAs(quickMenuRow) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .height(dimensionResource(R.dimen.home_recommend_quick_menu_height2))
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(R.dimen.home_recommend_quick_menu_side_margin),
                    end = dimensionResource(R.dimen.home_recommend_quick_menu_side_margin)
                )
        ) {
            // Screen order comes from the start and end links below, not from this destructuring:
            // zeroPass, newArrival, ranking, gift, coupon, from left to right.
            val (zeroPass, newArrival, ranking, gift, coupon) = createRefs()

            // Each cell links its start and end to its neighbours, chaining the five across the
            // row. fillToConstraints on both axes makes each cell fill its slot and the full row
            // height. The trailing Unit in the click lambda makes it a () -> Unit, whatever the
            // click action itself returns.
            QuickMenuItem(
                modifier = Modifier.constrainAs(zeroPass) {
                    start.linkTo(parent.start)
                    end.linkTo(newArrival.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
                iconRes = R.drawable.ic_quick_menu_zero_pass,
                titleRes = R.string.zero_pass,
                showCount = showZeroPassBadge,
                count = componentItem.quickMenu.zeroPass.zeroPassCount,
                onQuickMenuItemClick = { onQuickMenuItemZeroPassClick.invoke(); Unit }
            )
            // New arrival entry: no count, so showCount keeps its false default.
            QuickMenuItem(
                modifier = Modifier.constrainAs(newArrival) {
                    start.linkTo(zeroPass.end)
                    end.linkTo(ranking.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
                iconRes = R.drawable.ic_quick_menu_new,
                titleRes = R.string.new_arrival,
                onQuickMenuItemClick = { onQuickMenuItemNewProductClick.invoke(); Unit }
            )
            // Ranking entry: no count, linked between newArrival and gift.
            QuickMenuItem(
                modifier = Modifier.constrainAs(ranking) {
                    start.linkTo(newArrival.end)
                    end.linkTo(gift.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
                iconRes = R.drawable.ic_quick_menu_ranking,
                titleRes = R.string.ranking,
                onQuickMenuItemClick = { onQuickMenuItemRankingClick.invoke(); Unit }
            )
            // The count shown is the unreceived gift ticket product count, and it is drawn only
            // when showGiftTicketBadge is true.
            QuickMenuItem(
                modifier = Modifier.constrainAs(gift) {
                    start.linkTo(ranking.end)
                    end.linkTo(coupon.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
                iconRes = R.drawable.ic_quick_menu_gift,
                titleRes = R.string.my_gift,
                showCount = showGiftTicketBadge,
                count = componentItem.quickMenu.giftTicket.unreceivedGiftTicketProductCount,
                onQuickMenuItemClick = { onQuickMenuItemGiftTicketClick.invoke(); Unit }
            )

            // Last link in the chain, ending at the parent's end. The click action is passed
            // through unwrapped because QuickMenuItemCoupon takes a RecommendClickAction. When
            // couponStatus is null, the new badge is hidden and the completion listener receives
            // null instead of unread ids.
            QuickMenuItemCoupon(
                modifier = Modifier.constrainAs(coupon) {
                    start.linkTo(gift.end)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
                showNewBadge = componentItem.quickMenu.couponStatus?.hasNewCoupon ?: false,
                animate = componentItem.notifyNewCoupon,
                onQuickMenuItemClick = onQuickMenuItemCouponClick,
                onQuickMenuItemCouponAnimationComplete = {
                    onQuickMenuItemCouponAnimationComplete(componentItem.quickMenu.couponStatus?.unreadCouponIds)
                },
            )
        }

        // Sits directly under the row. Because the outer layout wraps its content, the total
        // height is the row height plus this border height.
        Box(
            modifier = Modifier
                .constrainAs(bottomBorder) {
                    top.linkTo(quickMenuRow.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .height(dimensionResource(R.dimen.home_recommend_quick_menu_bottom_border_height))
                .fillMaxWidth()
                .background(colorResource(R.color.manga_bg_03))
        )
    }
}
