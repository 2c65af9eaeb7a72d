/*
 * Renders a reward-progress card on the product detail screen. It picks an item icon, builds the
 * description and remaining-time strings from the reward info, and places the icon, count, texts,
 * a progress bar and a popup balloon in one ConstraintLayout. The completed fraction is worked out
 * from total and remaining, then handed to RewardProgress. RewardProgress sizes a gradient bar
 * within its own constraints and animates that bar's width whenever the fraction changes. The
 * caller owns the balloon's MutableTransitionState and it is passed straight through, so showing
 * or hiding the balloon is driven from outside.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import jp.quatenex.linemanga.android.data.MangaRewardEventType
import jp.quatenex.linemanga.android.data.MangaRewardItemType
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_03
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_10
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_21
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_50
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaRemainingTimeText
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun MangaRewardProgress(rewardInfo: MangaRewardProgressInfo, balloonVisibilityState: MutableTransitionState<Boolean>) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .border(0.5.dp, MangaLine_04, RoundedCornerShape(2.dp))
            .background(MangaBg_03, RoundedCornerShape(2.dp))
    ) {

        // The balloon is composed last of these six children, so it draws above the others where
        // they overlap.
        val (reward, count, description, remaining, seekbar, balloon) = createRefs()

        // An UNKNOWN item gets no icon, and the Image below is then skipped. The count,
        // description and seekbar still link to the `reward` ref even in that case.
        val rewardItemIcon: Painter? = when (rewardInfo.incentive.itemType) {
            MangaRewardItemType.COIN -> {
                painterResource(id = R.drawable.manga_reward_icon_coin)
            }

            MangaRewardItemType.UNKNOWN -> {
                null
            }
        }
        // The description is formatted with the remaining count, while the count label under the
        // icon shows incentive.itemValue.
        val rewardValueText = rewardInfo.remaining
        // An unknown event type, or an unknown item type on READ_COMPLETE, leaves the description
        // as an empty string.
        val descriptionText: String = when (rewardInfo.eventType) {
            MangaRewardEventType.READ_COMPLETE -> {
                when (rewardInfo.incentive.itemType) {
                    MangaRewardItemType.COIN -> {
                        stringResource(
                            id = R.string.product_detail_manga_reward_description_read_complete_coin,
                            rewardValueText
                        )
                    }

                    MangaRewardItemType.UNKNOWN -> {
                        ""
                    }
                }
            }

            MangaRewardEventType.UNKNOWN -> {
                ""
            }
        }
        // The when covers every RemainingTime case. Expired gives an empty string, so the
        // remaining label shows nothing.
        val rewardRemainingTimeText: String = when (val remainingTime = rewardInfo.remainingTime) {
            is MangaRewardProgressInfo.RemainingTime.Minutes -> {
                stringResource(
                    id = R.string.product_detail_manga_reward_remaining_minutes,
                    remainingTime.minutes
                )
            }

            is MangaRewardProgressInfo.RemainingTime.Hours -> {
                stringResource(
                    id = R.string.product_detail_manga_reward_remaining_hours,
                    remainingTime.hours
                )
            }

            is MangaRewardProgressInfo.RemainingTime.Days -> {
                stringResource(
                    id = R.string.product_detail_manga_reward_remaining_days,
                    remainingTime.days
                )
            }

            MangaRewardProgressInfo.RemainingTime.Expired -> {
                ""
            }
        }

        val paddingStart = dimensionResource(id = R.dimen.manga_reward_progress_inner_spacing_left)
        val paddingEnd = dimensionResource(id = R.dimen.manga_reward_progress_inner_spacing_right)
        rewardItemIcon?.let {
            Image(
                modifier = Modifier
                    .size(36.dp)
                    .constrainAs(reward) {
                        top.linkTo(parent.top, 3.dp)
                        start.linkTo(parent.start, paddingStart)

                    },
                painter = it,
                contentDescription = null
            )
        }
        // Linking both start and end to the icon centres the count horizontally under it.
        LMText(
            modifier = Modifier.constrainAs(count) {
                start.linkTo(reward.start)
                end.linkTo(reward.end)
                bottom.linkTo(parent.bottom, 7.dp)
            },
            text = rewardInfo.incentive.itemValue.toString(),
            fontSize = 10.dp.dpToSp(),
            fontWeight = FontWeight.Bold,
            lineHeight = 12.dp.dpToSp(),
            color = MangaText_07
        )
        LMText(
            modifier = Modifier.constrainAs(description) {
                start.linkTo(reward.end, 9.dp)
                top.linkTo(parent.top, 12.dp)
                bottom.linkTo(seekbar.top)
            },
            text = descriptionText,
            fontSize = 12.dp.dpToSp(),
            lineHeight = 16.dp.dpToSp(),
            color = MangaText_07
        )
        // Sits at the right edge of the card, with its bottom aligned to the bottom of the
        // description so the two texts share a baseline row.
        LMText(
            modifier = Modifier.constrainAs(remaining) {
                end.linkTo(parent.end, paddingEnd)
                bottom.linkTo(description.bottom)
            },
            text = rewardRemainingTimeText,
            color = mangaRemainingTimeText,
            fontSize = 10.dp.dpToSp(),
            lineHeight = 13.dp.dpToSp(),
        )
        // This is the share already done, not the share left. For example, total 10 and remaining
        // 3 give (10 - 3) / 10 = 0.7.
        val progressValue = (rewardInfo.total - rewardInfo.remaining).toFloat() / rewardInfo.total.toFloat()
        RewardProgress(
            modifier = Modifier
                .constrainAs(seekbar) {
                    start.linkTo(reward.end, 9.dp)
                    end.linkTo(parent.end, paddingEnd)
                    top.linkTo(description.bottom, 7.dp)
                    bottom.linkTo(description.bottom, 15.dp)
                    // fillToConstraints stretches the bar from 9dp past the icon to paddingEnd
                    // from the right edge. That width becomes maxWidth inside RewardProgress.
                    width = Dimension.fillToConstraints
                },
            fraction = progressValue
        )
        val balloonTop = dimensionResource(id = R.dimen.manga_reward_progress_balloon_position_top)
        val balloonEnd = dimensionResource(id = R.dimen.manga_reward_progress_balloon_position_end)
        // Offsets come from dimension resources measured from the card's top and end.
        MangaRewardProgressPopupBalloon(
            modifier = Modifier.constrainAs(balloon) {
                top.linkTo(parent.top, balloonTop)
                end.linkTo(parent.end, balloonEnd)
            },
            incentive = rewardInfo.incentive,
            balloonVisibilityState = balloonVisibilityState
        )
    }
}

@Composable
fun RewardProgress(fraction: Float, modifier: Modifier) {
    // The fixed height and track background are applied before the caller's modifier, which then
    // adds the constraint placement and the width.
    BoxWithConstraints(
        modifier = Modifier
            .height(6.dp)
            .background(MangaBg_21, RoundedCornerShape(3.dp))
            .then(modifier)
    ) {
        // This is the switch point for the corner shape: once the animated width comes within
        // 3.5dp of the full track, every corner is rounded.
        val indicatorMinWidth = maxWidth - 3.5.dp
        val indicatorPadding = 8.dp
        val indicatorMaxWidth = maxWidth - indicatorPadding
        // The bar always shows at least 8dp and never exceeds the track. For example, with
        // maxWidth 200dp and fraction 0.7, the width is 192 * 0.7 + 8 = 142.4dp. Fraction 0 gives
        // 8dp, and fraction 1 gives 200dp.
        val indicatorWidth = min(indicatorMaxWidth * fraction + indicatorPadding, maxWidth)
        // The remember has no key, so the first composition starts at the target width with no
        // animation. Later targets are reached through the effect below.
        val indicatorAnimatableWidth = remember { Animatable(indicatorWidth.value) }
        // The effect is keyed on fraction alone, so a new target is animated only when the
        // fraction changes.
        LaunchedEffect(fraction) {
            // Waits 300ms, then moves over 350ms to the new width given in dp units.
            indicatorAnimatableWidth.animateTo(
                indicatorWidth.value, tween(
                    durationMillis = 350,
                    delayMillis = 300,
                    easing = CubicBezierEasing(0.33f, 1.0f, 0.68f, 1.0f)
                )
            )

        }
        val brush = Brush.horizontalGradient(
            listOf(
                MangaBg_50,
                MangaBg_10
            )
        )
        // The shape is picked from the animated value on every recomposition, so the right-hand
        // corners round only once the bar has nearly reached the track's end.
        val shape = when {
            indicatorAnimatableWidth.value >= indicatorMinWidth.value -> {
                RoundedCornerShape(3.dp)
            }

            else -> {
                RoundedCornerShape(topStart = 3.dp, bottomStart = 3.dp)
            }
        }
        // Reading the Animatable value while composing makes this Box recompose on each animation
        // frame with the new width.
        Box(
            modifier = Modifier
                .height(6.dp)
                .width(indicatorAnimatableWidth.value.dp)
                .background(
                    brush = brush,
                    shape
                )
                .border(0.5.dp, MangaLine_04, shape)
        ) {}
    }
}
