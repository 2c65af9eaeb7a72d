/*
 * Draws a reward badge with a tinted coin icon and a label inside a rounded gradient card, with an
 * arrow image hanging below the card's end edge. It also wraps that badge in a popup that fades
 * and scales in, then fades out by itself. The popup is driven by a MutableTransitionState that
 * the caller owns. Once the enter animation has finished, the popup sets the target back to false,
 * so the delayed exit fade starts without any further call. Only the COIN item type produces an
 * icon and a label.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.data.MangaRewardIncentive
import jp.quatenex.linemanga.android.data.MangaRewardItemType
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_30
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_50
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_12
import jp.quatenex.linemanga.android.ui_core.compose.colors.lightBorderColor
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

/**
 * The caller's modifier goes on the ConstraintLayout, so it places and sizes the card and the
 * arrow together.
 */
@Composable
fun MangaRewardProgressBalloon(
    modifier: Modifier = Modifier,
    incentive: MangaRewardIncentive
) {
    // For UNKNOWN both icon and text are null, and the Row skips each null child. The card still
    // draws its border, gradient, fixed height and padding, plus the arrow, but with no content
    // inside.
    val icon = when (incentive.itemType) {
        MangaRewardItemType.COIN -> painterResource(id = R.drawable.icon_coin_h24)
        MangaRewardItemType.UNKNOWN -> null
    }
    // The coin label string resource gets itemValue as its format argument.
    val text = when (incentive.itemType) {
        MangaRewardItemType.COIN -> stringResource(
            id = R.string.manga_reward_badge_label_coin,
            incentive.itemValue
        )

        MangaRewardItemType.UNKNOWN -> null
    }
    val cardBackgroundColors = MangaBg_50
    val centerBackgroundColor = MangaBg_30
    // The keyless remember builds the brush only once per composition, which is enough because
    // both colors are constants. The card color fills the first 30% of the width, then blends into
    // the center color at the right edge.
    val gradientBrush = remember {
        Brush.horizontalGradient(
            0.0f to cardBackgroundColors,
            0.3f to cardBackgroundColors,
            1f to centerBackgroundColor
        )
    }
    val balloonArrowHorizontalMargin = dimensionResource(
        id = R.dimen.manga_reward_balloon_arrow_end_margin
    )
    // The refs let the arrow be anchored to the card's bottom and end instead of to the parent.
    ConstraintLayout(modifier = modifier) {
        val (card, balloonArrow) = createRefs()
        Row(
            modifier = Modifier
                .border(
                    width = 0.5.dp,
                    color = lightBorderColor,
                    shape = RoundedCornerShape(12.dp)
                )
                .background(
                    brush = gradientBrush,
                    shape = RoundedCornerShape(12.dp)
                )
                .height(height = dimensionResource(id = R.dimen.manga_reward_badge_height))
                .padding(
                    horizontal = dimensionResource(id = R.dimen.manga_reward_badge_side_padding),
                    vertical = 0.dp
                )
                .constrainAs(card) {
                    // Only the top is constrained, so the card keeps its natural width and sits at
                    // the layout's start.
                    top.linkTo(parent.top)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (icon != null) {
                Image(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.size(
                        size = dimensionResource(id = R.dimen.manga_reward_badge_icon_size)
                    ),
                    colorFilter = ColorFilter.tint(MangaText_12)
                )
            }
            if (text != null) {
                LMText(
                    text = text,
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.manga_reward_badge_inter_padding)
                    ),
                    color = MangaText_12,
                    fontSize = dpToSp(
                        dp = dimensionResource(id = R.dimen.manga_reward_badge_font_size)
                    ),
                    fontWeight = FontWeight.Bold,
                    lineHeight = dpToSp(
                        dp = dimensionResource(id = R.dimen.manga_reward_badge_line_height)
                    ),
                    letterSpacing = if (LocalContext.current.isTablet()) {
                        // On tablets the letter spacing is 0.2 dp converted to sp. On other
                        // devices Unspecified leaves LMText's default spacing.
                        dpToSp(dp = 0.2.dp)
                    } else {
                        TextUnit.Unspecified
                    }
                )
            }
        }
        Image(
            painter = painterResource(id = R.drawable.manga_reward_progress_balloon_arrow),
            contentDescription = null,
            modifier = Modifier.constrainAs(balloonArrow) {
                // The negative 1.5 dp margin pulls the arrow up so it overlaps the card's bottom
                // edge by 1.5 dp.
                top.linkTo(
                    anchor = card.bottom,
                    margin = (-1.5).dp
                )
                // The arrow's end lines up with the card's end, moved inward by the dimension
                // margin.
                end.linkTo(
                    anchor = card.end,
                    margin = balloonArrowHorizontalMargin
                )
            }
        )
    }
}

@Composable
fun MangaRewardProgressPopupBalloon(
    modifier: Modifier = Modifier,
    incentive: MangaRewardIncentive,
    balloonVisibilityState: MutableTransitionState<Boolean>
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // On entering, both the fade and the scale wait 300 ms and then run for 300 ms together.
        // The scale grows from 0 around the bottom-right corner (TransformOrigin 1f, 1f). Because
        // the easing's second control point has y = 1.34, the balloon overshoots past full size
        // before it settles. On exit, the fade waits 1500 ms and then runs for 150 ms, so the
        // balloon stays fully visible for about 1.5 s.
        AnimatedVisibility(
            visibleState = balloonVisibilityState,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = 300,
                    delayMillis = 300,
                    easing = LinearEasing
                )
            ) + scaleIn(
                animationSpec = tween(
                    durationMillis = 300,
                    delayMillis = 300,
                    easing = CubicBezierEasing(0.5f, 1.34f, 0.5f, 1f)
                ),
                initialScale = 0f,
                transformOrigin = TransformOrigin(1f, 1f)
            ),
            exit = fadeOut(
                animationSpec = tween(
                    durationMillis = 150,
                    delayMillis = 1500,
                    easing = EaseInOut
                )
            )
        ) {
            // Hide again once shown; the exit delay keeps the balloon on screen for a while.
            if (balloonVisibilityState.currentState) {
                // currentState only turns true after the enter transition completes. Each showing
                // therefore ends with the state false, and the caller must set targetState to true
                // again to replay the popup.
                balloonVisibilityState.targetState = false
            }
            // The inner balloon uses the default Modifier; its position comes from the Box, which
            // is aligned TopStart and carries the caller's modifier.
            MangaRewardProgressBalloon(incentive = incentive)
        }
    }
}
