/*
 * Draws a full-screen tutorial overlay over the viewer that labels its controls. It points to the
 * back button at the top start, shows a tap hint with a confirm button in the centre, and marks
 * the next and previous buttons at the bottom end. When the bookmark flag is on, it also marks the
 * bookmark at the bottom start. The single composable turns the four Setting flags (read
 * direction, periodic, reversed, bookmark) into footer labels, icons and hint text. Every tap
 * target calls onDismiss, and the only state kept is the remembered label pair.
 */
package jp.quatenex.linemanga.android.feature_viewer.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.feature_viewer.R
import jp.quatenex.linemanga.android.feature_viewer.ReadDirection
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_17
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * The caller must remove the overlay inside onDismiss, because nothing here hides it. Three
 * targets lead to onDismiss: the dimmed background, the back image and the centre button.
 */
@Composable
fun ViewerTutorialDialogScreen(
    setting: Setting,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // Resources are captured here so the remember block below can call getString. The remember
    // block is not composable, so stringResource cannot be used inside it.
    val resources = context.resources
    // The dimensions are read up front because dimensionResource is composable and the constrainAs
    // lambdas are not. The ConstraintLayout blocks can only use these already-resolved Dp values.
    val backButtonSideMargin =
        dimensionResource(id = R.dimen.viewer_tutorial_back_button_side_margin)
    val menuFooterChangeBookButtonPaddingBetween =
        dimensionResource(id = R.dimen.menu_footer_change_book_button_padding_between)
    val menuFooterSpaceSide = dimensionResource(id = R.dimen.menu_footer_space_side)
    val direction = setting.readDirection
    val isPeriodic = setting.isPeriodicViewer
    val isReverse = setting.isPrevNextButtonReversed
    val isEnableBookmark = setting.enableBookmark
    // The pair is recomputed only when setting changes. Periodic viewers get the book strings and
    // the others get the volume strings. For example, with isPeriodicViewer false, reversed true
    // and a horizontal direction, nextText becomes the prev_volume string and prevText the
    // next_volume string.
    val (nextText, prevText) = remember(setting) {
        val next = resources.getString(
            if (setting.isPeriodicViewer) R.string.viewer_menu_next_book else R.string.viewer_menu_next_volume
        )

        val prev = resources.getString(
            if (setting.isPeriodicViewer) R.string.viewer_menu_prev_book else R.string.viewer_menu_prev_volume
        )

        // 縦読みの[前の話][次の話]は逆転させない（prev_volume_enable 側の画像は変えずに文字だけ次・前にする）
        if (setting.isPrevNextButtonReversed && setting.readDirection != ReadDirection.VERTICAL) {
            // This is the swapped case. The left row ends up showing the previous label and the
            // right row the next label, while each row keeps its own icon.
            Pair<String, String>(prev, next)
        } else {
            Pair<String, String>(next, prev)
        }
    }

    // The background fills the whole screen, so a tap anywhere that no child takes calls
    // onDismiss.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(MangaBg_17)
        .debouncingOnClick({ onDismiss() }, true)
    ) {
        ConstraintLayout(modifier = Modifier
            .fillMaxSize()) {
            // All eleven references are created on every composition, including the three bookmark
            // ones. When the bookmark branch below is skipped, those three are never constrained
            // or used.
            val (backButton, tutorialDirectionTop, backDescText, touchColumn, bookmarkImage,
                tutorialDirectionLeftBottom, bookmarkText, nextVolumeRow, prevVolumeRow,
                tutorialDirectionRightBottom, bottomNavText) =
                createRefs()

            // 戻るボタン
            Image(modifier = Modifier
                .constrainAs(backButton) {
                    top.linkTo(parent.top, 12.dp)
                    start.linkTo(parent.start, backButtonSideMargin)
                }
                .debouncingOnClick({ onDismiss() }, true),
                painter = painterResource(id = R.drawable.viewer_back_btn),
                contentDescription = null)

            // This arrow hangs 10dp below the back button and is nudged 2dp in from its start, so
            // it points up at the button.
            Image(
                modifier = Modifier
                    .size(23.dp, 37.dp)
                    .constrainAs(tutorialDirectionTop) {
                    top.linkTo(backButton.bottom, 10.dp)
                    start.linkTo(backButton.start, 2.dp)
                },
                painter = painterResource(id = R.drawable.viewer_tutorial_direction_top),
                contentDescription = null
            )
            LMText(
                modifier = Modifier
                    .constrainAs(backDescText) {
                        // The text's top sits 26dp below the arrow's top. Because the arrow is
                        // 37dp tall, the text lines up with the arrow's lower part rather than its
                        // tip.
                        top.linkTo(tutorialDirectionTop.top, 26.dp)
                        start.linkTo(tutorialDirectionTop.end, 6.dp)
                    },
                text = stringResource(id = R.string.tutorial_back_desc),
                color = colorResource(id = R.color.manga_text_12),
                fontSize = dpToSp(dp = 14.dp),
                fontWeight = FontWeight.Bold
            )

            // 中央のタップ説明と閉じるボタン
            Column(
                modifier = Modifier
                    .constrainAs(touchColumn) {
                        // Centring on both axes keeps the hint and confirm button in the middle of
                        // the screen whatever its size, independent of the corner elements.
                        centerHorizontallyTo(parent)
                        centerVerticallyTo(parent)
                    },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    modifier = Modifier
                        .width(38.dp)
                        .height(61.dp),
                    painter = painterResource(id = R.drawable.viewer_tutorial_touch),
                    contentDescription = null
                )

                Spacer(
                    modifier = Modifier
                        .height(14.dp)
                )

                LMText(
                    text = stringResource(id = R.string.tutorial_touch_desc),
                    color = colorResource(id = R.color.manga_text_12),
                    fontSize = dpToSp(14.dp),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                Spacer(
                    modifier = Modifier
                        .height(33.dp)
                )

                // All five elevations are zero so the button draws flat on the overlay. onClick is
                // the same onDismiss passed in by the caller.
                DebouncingButton(
                    modifier = Modifier
                        .size(124.dp, 44.dp),
                    onClick = onDismiss,
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp,
                        disabledElevation = 0.dp,
                        hoveredElevation = 0.dp,
                        focusedElevation = 0.dp
                    ),
                    shape = RoundedCornerShape(2.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(id = R.color.manga_bg_10)
                    )
                ) {
                    LMText(
                        text = stringResource(id = R.string.tutorial_confirm_button),
                        fontSize = dpToSp(dp = 12.dp),
                        fontWeight = FontWeight.Bold,
                        color = colorResource(id = R.color.manga_text_16)
                    )
                }
            }

            // 次の話
            Row(modifier = Modifier
                .constrainAs(nextVolumeRow) {
                    // The next row is positioned only relative to the previous row. It shares that
                    // row's bottom edge and ends where that row starts, so the pair reads
                    // next-then-previous from left to right and moves with it.
                    bottom.linkTo(prevVolumeRow.bottom)
                    end.linkTo(prevVolumeRow.start)
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    modifier = Modifier
                        .size(20.dp, 20.dp),
                    painter = painterResource(
                        id = when(direction){
                            ReadDirection.VERTICAL -> {
                                R.drawable.viewer_menu_vertical_next_volume_enable
                            }

                            else -> {
                                R.drawable.viewer_menu_horizontal_next_volume_enable
                            }
                        }
                    ),
                    contentDescription = null
                )

                LMText(
                    modifier = Modifier,
                    text = nextText,
                    color = colorResource(id = R.color.viewer_menu_text_color_selector),
                    fontSize = dpToSp(dp = 13.dp),
                    textAlign = TextAlign.Center
                )
            }


            // This row is the anchor of the right footer group. The next row, the arrow and the
            // hint text are all placed relative to it.
            Row(
                modifier = Modifier
                    .constrainAs(prevVolumeRow) {
                        // It sits 15dp above the bottom and menuFooterSpaceSide in from the end.
                        // The bookmark image uses the same 15dp on the opposite side, so both
                        // footer ends share one baseline.
                        bottom.linkTo(parent.bottom, 15.dp)
                        end.linkTo(parent.end, menuFooterSpaceSide)
                    }
                    .padding(start = menuFooterChangeBookButtonPaddingBetween),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                LMText(
                    modifier = Modifier
                        .padding(start = menuFooterChangeBookButtonPaddingBetween),
                    text = prevText,
                    color = colorResource(id = R.color.viewer_menu_text_color_selector),
                    fontSize = dpToSp(dp = 13.dp),
                    textAlign = TextAlign.Center
                )

                Image(
                    modifier = Modifier
                        .size(20.dp, 20.dp),
                    painter = painterResource(
                        id = when(direction) {
                            ReadDirection.VERTICAL -> {
                                R.drawable.viewer_menu_vertical_prev_volume_enable
                            }
                            else -> {
                                R.drawable.viewer_menu_horizontal_prev_volume_enable
                            }
                        }
                    ),
                    contentDescription = null
                )
            }

            // 前の話・次の話
            Image(modifier = Modifier
                .size(25.dp, 44.dp)
                .constrainAs(tutorialDirectionRightBottom) {
                    // The arrow has both start and end anchors but a fixed 25dp width.
                    // ConstraintLayout therefore centres it between the next row's start and a
                    // point 7dp inside the previous row's end, 10dp above the rows.
                    bottom.linkTo(prevVolumeRow.top, 10.dp)
                    end.linkTo(prevVolumeRow.end, 7.dp)
                    start.linkTo(nextVolumeRow.start)
                },
                painter = painterResource(id = R.drawable.viewer_tutorial_direction_right_bottom),
                contentDescription = null)

            LMText(
                modifier = Modifier
                    .constrainAs(bottomNavText) {
                        // The text ends 7dp left of the arrow. Its bottom sits 35dp above the
                        // arrow's bottom; with the arrow 44dp tall, that puts the text 9dp below
                        // the arrow's top.
                        end.linkTo(tutorialDirectionRightBottom.start, 7.dp)
                        bottom.linkTo(tutorialDirectionRightBottom.bottom, 35.dp)
                    },
                text = when {
                    isPeriodic && !isReverse -> {
                        stringResource(id = R.string.tutorial_bottom_nav_desc_for_periodic)
                    }
                    isPeriodic && isReverse -> {
                        stringResource(id = R.string.tutorial_bottom_nav_asc_for_periodic)
                    }
                    !isPeriodic && !isReverse -> {
                        stringResource(id = R.string.tutorial_bottom_nav_desc_for_not_periodic)
                    }
                    else -> {
                        stringResource(id = R.string.tutorial_bottom_nav_asc_for_not_periodic)
                    }
                },
                color = colorResource(id = R.color.manga_text_12),
                fontSize = dpToSp(dp = 14.dp),
                fontWeight = FontWeight.Bold
            )

            // The bookmark marker, its arrow and its text are composed only when bookmarks are
            // enabled. Otherwise the left footer area stays empty.
            if (isEnableBookmark) {
                // しおり
                Image(
                    modifier = Modifier
                        .size(20.dp)
                        .constrainAs(bookmarkImage) {
                            // This mirrors the previous row's placement on the start side: 15dp
                            // above the bottom and menuFooterSpaceSide in from the start.
                            bottom.linkTo(parent.bottom, 15.dp)
                            start.linkTo(parent.start, menuFooterSpaceSide)
                        },
                    painter = painterResource(id = R.drawable.viewer_menu_shiori_off),
                    contentDescription = null
                )

                Image(
                    modifier = Modifier
                        .size(25.dp, 44.dp)
                        .constrainAs(tutorialDirectionLeftBottom) {
                            // The arrow stacks 10dp above the bookmark icon and is offset 2dp from
                            // its start, so it points down at the icon.
                            bottom.linkTo(bookmarkImage.top, 10.dp)
                            start.linkTo(bookmarkImage.start, 2.dp)
                        },
                    painter = painterResource(id = R.drawable.viewer_tutorial_direction_left_bottom),
                    contentDescription = null
                )

                LMText(
                    modifier = Modifier
                        .constrainAs(bookmarkText) {
                            // The description sits 4dp above the arrow and shares its start edge.
                            // The three bookmark elements therefore form a single upward stack
                            // from the footer.
                            bottom.linkTo(tutorialDirectionLeftBottom.top, 4.dp)
                            start.linkTo(tutorialDirectionLeftBottom.start)
                        },
                    text = stringResource(id = R.string.tutorial_bookmark_desc),
                    color = colorResource(id = R.color.manga_text_12),
                    fontSize = dpToSp(dp = 14.dp),
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
