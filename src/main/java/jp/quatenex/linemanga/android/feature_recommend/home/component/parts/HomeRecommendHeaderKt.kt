/*
 * Draws the home recommendation header: a row with a logo, a speech-balloon label, the OW button
 * icon and the my-menu button, plus a thin bottom divider. A Boolean flow turns the balloon on or
 * off. Its latest value goes into calculateOWButtonBalloonState together with the header and
 * scroll flags and two saved one-way flags. The result is written back to the saved balloon state
 * on every recomposition and drives the scale and alpha animation states. Callbacks from the alpha
 * animation set the flags, so a one-time scale-and-alpha intro hands over to plain fade
 * transitions. While isInitializedFlowAnimated is true, the logo and a status-bar spacer fade in,
 * header taps are absorbed and my-menu clicks are ignored.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.feature_recommend.home.component.animation.OWButtonBalloonAnimationParams
import jp.quatenex.linemanga.android.feature_recommend.home.component.animation.OWButtonBalloonState
import jp.quatenex.linemanga.android.feature_recommend.home.component.animation.owButtonBalloonAnimationAlphaState
import jp.quatenex.linemanga.android.feature_recommend.home.component.animation.owButtonBalloonAnimationScaleState
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.MyMenuButton
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleOnClick
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * isStarOWButtonAnimation is collected for as long as this composable stays in composition. The
 * last value it emitted decides whether the balloon is shown at all.
 */
@Composable
fun HomeRecommendHeader(
    modifier: Modifier = Modifier,
    isStarOWButtonAnimation: Flow<Boolean>,
    isInitializedFlowAnimated: Boolean,
    isInitializedFlowVisible: Boolean,
    isHeaderExpand: Boolean,
    isScrollNotZero: Boolean,
    showMyMenuBadge: Boolean,
    owButtonBalloonText: String?,
    onOWButtonClick: (String) -> Unit,
    onMyMenuButtonClick: () -> Unit,
) {
    // A null text falls back to the default string resource. The same resolved text is drawn in
    // the balloon and passed to onOWButtonClick.
    val balloonText = owButtonBalloonText
        ?: stringResource(id = R.string.offer_wall_button_balloon_default_text)

    // Holds the latest value from the flow. Writing it causes a recomposition, and the balloon
    // state is recomputed there.
    var animationState by rememberSaveable { mutableStateOf(false) }
    var owButtonBalloonState by rememberSaveable { mutableStateOf(OWButtonBalloonState.HIDE) }
    // Set by the alpha animation's init trigger. Once true, the intro branches of
    // calculateOWButtonBalloonState keep the current state instead of restarting the intro.
    var secondBalloonAnimationState by rememberSaveable { mutableStateOf(false) }
    // Becomes true after the HIDE_SHOW_HIDE intro finishes, or as soon as the header is expanded.
    // From then on only fade transitions are chosen. Like the other flag, it is never set back to
    // false, and rememberSaveable keeps it across recreation.
    var firstBalloonAnimationState by rememberSaveable { mutableStateOf(false) }
    // Lets the collector below read the current isHeaderExpand without restarting the effect,
    // which is keyed only on the flow.
    val currentIsHeaderExpand by rememberUpdatedState(isHeaderExpand)

    // A new flow instance cancels the old collector and starts a new one. collectLatest abandons
    // the handling of an older value when a newer one arrives.
    LaunchedEffect(isStarOWButtonAnimation) {
        isStarOWButtonAnimation.collectLatest { isStar ->
            animationState = isStar
            // The returned state is not stored here. Within the collector this call matters only
            // through the callback, which can set firstBalloonAnimationState.
            // isInitializedFlowAnimated and isScrollNotZero are the values captured when the
            // effect started.
            calculateOWButtonBalloonState(
                isStarAnimation = isStar,
                isHeaderExpand = currentIsHeaderExpand,
                isInitializedFlowAnimated = isInitializedFlowAnimated,
                isScrollNotZero = isScrollNotZero,
                secondBalloonAnimationState = secondBalloonAnimationState,
                firstBalloonAnimationState = firstBalloonAnimationState,
                owButtonBalloonState = owButtonBalloonState,
                onEnableFirstBalloonAnimation = { firstBalloonAnimationState = true },
            )
        }
    }

    // Runs on each recomposition. If the result differs from the stored state, writing it
    // schedules another recomposition, and that pass returns the same state, so it settles. If the
    // header is expanded before any intro has run, the callback marks the first animation as done.
    owButtonBalloonState = calculateOWButtonBalloonState(
        isStarAnimation = animationState,
        isHeaderExpand = isHeaderExpand,
        isInitializedFlowAnimated = isInitializedFlowAnimated,
        isScrollNotZero = isScrollNotZero,
        secondBalloonAnimationState = secondBalloonAnimationState,
        firstBalloonAnimationState = firstBalloonAnimationState,
        owButtonBalloonState = owButtonBalloonState,
        onEnableFirstBalloonAnimation = { firstBalloonAnimationState = true },
    )

    Box(
        modifier = modifier.then(
            // Swallows taps on the header while active
            if (isInitializedFlowAnimated) Modifier.pointerInput(Unit) {
                detectTapGestures(
                    onTap = { }
                )
            } else Modifier
        )
    ) {
        AnimatedVisibility(isInitializedFlowAnimated,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Spacer(modifier = Modifier.statusBarsPadding())
        }

        Row(modifier = Modifier
            .statusBarsPadding()
            .height(dimensionResource(id = R.dimen.home_recommend_header_height)),
            verticalAlignment = Alignment.CenterVertically) {
            AnimatedVisibility(isInitializedFlowAnimated,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_logo_recommend),
                    contentDescription = null,
                    modifier = Modifier
                )
            }
            // Takes all free width, so the balloon, icon and menu button sit at the end of the
            // row.
            Spacer(Modifier.weight(1f))

            // Default parameters, created on each recomposition and shared by the scale and alpha
            // states so both animations use the same timing values.
            val params = OWButtonBalloonAnimationParams()

            val owButtonBalloonScale by owButtonBalloonAnimationScaleState(
                owButtonBalloonState = owButtonBalloonState,
                params = params
            )

            val owButtonBalloonAlpha by owButtonBalloonAnimationAlphaState(
                owButtonBalloonState,
                isInitializedFlowAnimated,
                params = params,
                onInitAnimationTrigger = {
                    secondBalloonAnimationState = true
                },
                finishedListener = {
                    if (owButtonBalloonState == OWButtonBalloonState.HIDE_SHOW_HIDE_WITH_SCALE_AND_ALPHA_ANIMATION) {
                        // Only the HIDE_SHOW_HIDE intro hands over to fade mode when it finishes.
                        // After the HIDE_SHOW intro the flag stays false.
                        firstBalloonAnimationState = true
                    }
                }
            )

            Box(
                modifier = Modifier
                    .padding(2.dp)
                    .widthIn(min = dimensionResource(id = R.dimen.ow_button_balloon_min_width))
                    .height(dimensionResource(id = R.dimen.ow_button_balloon_height))
                    .offset {
                        // Shifts the shrinking balloon toward the end side by up to 8dp. For
                        // example, at scale 0.5 on a density of 2 the offset is 0.5 × 16 = 8 px.
                        // At scale 1 there is no shift.
                        IntOffset(x = ((1f - owButtonBalloonScale) * 8.dp.toPx()).roundToInt(), y = 0)
                    }
                    .scale(owButtonBalloonScale)
                    .alpha(owButtonBalloonAlpha)
                    .paint(
                        painter = painterResource(id = R.drawable.ow_icon_balloon),
                        contentScale = ContentScale.FillBounds
                    )
            ) {
                LMText(
                    text = balloonText,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 5.dp, end = 11.dp),
                    color = mangaText(),
                    fontSize = dimensionResource(id = R.dimen.ow_button_balloon_text_size).dpToSp(),
                    fontWeight = FontWeight.Bold,
                )
            }

            Image(
                painter = painterResource(id = R.drawable.ow_button_icon),
                modifier = Modifier
                    .padding(
                        end = dimensionResource(id = R.dimen.ow_button_icon_margin_end_compose),
                        top = dimensionResource(id = R.dimen.ow_button_icon_margin_top_compose),
                        bottom = dimensionResource(id = R.dimen.ow_button_icon_margin_bottom_compose)
                    )
                    .size(28.dp)
                    .aspectRatio(1f)
                    .noRippleOnClick {
                        onOWButtonClick(balloonText)
                    },
                contentDescription = null
            )

            // Clicks are dropped while the initialization flow is animating. The OW icon above has
            // no such check.
            MyMenuButton(
                showBadge = showMyMenuBadge,
                modifier = Modifier.padding(end = dimensionResource(id = R.dimen.home_recommend_mymenu_right_margin)),
                onClick = { if (!isInitializedFlowAnimated) onMyMenuButtonClick() }
            )
        }

        // A 0.4dp half-transparent gray line at the bottom of the header. It follows
        // isInitializedFlowVisible, not isInitializedFlowAnimated.
        AnimatedVisibility(isInitializedFlowVisible,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Gray.copy(alpha = 0.5f))
                    .height(0.4.dp)
            )
        }
    }
}

/**
 * A pure decision function whose only side effect is the callback. Whenever a flag check fails, it
 * returns the current state unchanged, so repeated calls with the same inputs do not restart an
 * animation.
 */
fun calculateOWButtonBalloonState(
    isStarAnimation: Boolean,
    isHeaderExpand: Boolean,
    isInitializedFlowAnimated: Boolean,
    isScrollNotZero: Boolean,
    firstBalloonAnimationState: Boolean,
    secondBalloonAnimationState: Boolean,
    owButtonBalloonState: OWButtonBalloonState,
    onEnableFirstBalloonAnimation: () -> Unit,
): OWButtonBalloonState = if (!isStarAnimation) {
    OWButtonBalloonState.HIDE
} else {
    // Collapsed header. If the first animation is already done, a fade is chosen. Otherwise a
    // scale-and-alpha intro runs, unless the init trigger already fired.
    if (!isHeaderExpand) {
        if (firstBalloonAnimationState) {
            // The balloon fades in during the initialization flow and fades out otherwise. Each
            // direction is chosen only when the current state does not already end that way per
            // isFinallyToShow or isFinallyToHide.
            if (isInitializedFlowAnimated) {
                if (!owButtonBalloonState.isFinallyToShow()) {
                    OWButtonBalloonState.HIDE_TO_SHOW_WITH_FADE_ANIMATION
                } else owButtonBalloonState
            } else if (!owButtonBalloonState.isFinallyToHide()) { OWButtonBalloonState.SHOW_TO_HIDE_WITH_FADE_ANIMATION }
            else owButtonBalloonState
        } else {
            // For example, collapsed and scrolled with both flags false gives
            // HIDE_SHOW_HIDE_WITH_SCALE_AND_ALPHA_ANIMATION. When it finishes,
            // firstBalloonAnimationState becomes true and the next pass takes the fade branch.
            // Unscrolled, the intro is HIDE_SHOW, which leaves the balloon visible.
            if (isScrollNotZero) {
                if (!secondBalloonAnimationState) {
                    OWButtonBalloonState.HIDE_SHOW_HIDE_WITH_SCALE_AND_ALPHA_ANIMATION
                } else owButtonBalloonState
            } else {
                if (!secondBalloonAnimationState) {
                    OWButtonBalloonState.HIDE_SHOW_WITH_SCALE_AND_ALPHA_ANIMATION
                } else owButtonBalloonState
            }
        }
    } else {
        // Expanded header: the same fade rules apply once the first animation is done.
        if (firstBalloonAnimationState) {
            if (isInitializedFlowAnimated) {
                if (!owButtonBalloonState.isFinallyToShow()) {
                    OWButtonBalloonState.HIDE_TO_SHOW_WITH_FADE_ANIMATION
                } else owButtonBalloonState
            } else if (!owButtonBalloonState.isFinallyToHide()) {
                OWButtonBalloonState.SHOW_TO_HIDE_WITH_FADE_ANIMATION
            } else owButtonBalloonState
        } else {
            // Before any intro has run, an expanded header skips the intro. It marks the first
            // animation done and keeps the current state for this pass.
            onEnableFirstBalloonAnimation()
            owButtonBalloonState
        }
    }
}
