/*
 * Draws the header bar of the viewer in a ConstraintLayout: a back arrow pinned to the start, an
 * optional edit or done label pinned to the end, a fixed-width row of text tabs centered in the
 * bar, and a divider along the bottom edge. The caller owns all state. It passes the tab labels
 * and the selected index, and it receives every click through callbacks. The header therefore only
 * shows what it is given and redraws when those arguments change. Tab clicks and both button
 * clicks go through a debounce before reaching the callbacks.
 */
package jp.quatenex.linemanga.android.feature_viewer.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import jp.quatenex.linemanga.android.feature_viewer.R
import jp.quatenex.linemanga.android.ui_core.DebounceClick
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_03
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * The selected index is compared with each tab's position, so an index that matches no label
 * leaves every tab drawn as unselected. The isDone flag only has an effect when onEditClick is
 * supplied.
 */
@Composable
fun BookNavigationHeader(
    tabTexts: List<String>,
    selectedTabIndex: Int,
    onBackButtonClick: () -> Unit,
    onEditClick: (() -> Unit)? = null,
    isDone: Boolean = false,
    onTabClick: (Int) -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .height(dimensionResource(R.dimen.action_bar_height))
            .fillMaxWidth()
            .background(MangaBg_01_2)
    ) {
        // All four references are created on every composition, but edit is only constrained when
        // the edit label is actually composed.
        val (back, edit, tabRow, midLine) = createRefs()

        // The click modifier comes before the padding, so the start and end padding are part of
        // the tappable area around the arrow.
        Image(
            painter = painterResource(R.drawable.ic_icon_bar_arrow),
            contentDescription = null,
            modifier = Modifier
                .debouncingOnClick({ onBackButtonClick() }, true)
                .padding(
                    start = dimensionResource(R.dimen.common_side_margin),
                    end = dimensionResource(R.dimen.header_back_button_padding_end),
                )
                .width(dimensionResource(R.dimen.header_back_button_width))
                .fillMaxHeight()
                .constrainAs(back) {
                    start.linkTo(parent.start)
                }
        )

        // The edit label is composed only when a callback is passed, and isDone picks both its
        // text and its color. For example, isDone = true shows the done string in MangaText_14,
        // and false shows the edit string in MangaText_03.
        onEditClick?.let {
            // The label fills the bar's height and then wraps its own content height, which
            // centers the text vertically inside a full-height touch area.
            LMText(
                text = stringResource(if (isDone) R.string.done else R.string.edit),
                modifier = Modifier
                    .debouncingOnClick({ it() }, true)
                    .padding(
                        start = dimensionResource(R.dimen.common_side_margin),
                        end = dimensionResource(R.dimen.common_side_margin),
                    )
                    .fillMaxHeight()
                    .wrapContentHeight()
                    .constrainAs(edit) {
                        end.linkTo(parent.end)
                    },
                color = if (isDone) MangaText_14 else MangaText_03,
                fontSize = dimensionResource(R.dimen.header_button_text_size).dpToSp()
            )
        }

        // Tabs at the center of the screen
        TabRow(
            selectedTabIndex = selectedTabIndex,
            modifier = Modifier
                .width(dimensionResource(R.dimen.book_navigation_tabrow_width))
                .constrainAs(tabRow) {
                    start.linkTo(back.end)
                    centerHorizontallyTo(parent)
                    // The row takes the full bar height, so a selected tab's pill is sized by the
                    // bar height minus the pill's top and bottom padding.
                    height = Dimension.matchParent
                },
            backgroundColor = Color.Transparent,
            indicator = { },
            divider = { }
        ) {
            // Tabs are drawn in list order, and the position handed to onTabClick is the label's
            // index in tabTexts.
            tabTexts.forEachIndexed { index, text ->
                val selected = index == selectedTabIndex
                // A tab is enabled only when there are two or more labels, so a lone tab cannot be
                // clicked.
                Tab(
                    selected = selected,
                    onClick = {
                        DebounceClick.instance.debounce {
                            onTabClick(index)
                        }
                    },
                    enabled = tabTexts.size > 1
                ) {
                    // There are three styles. A single label is plain MangaText_07, the selected
                    // tab sits in a rounded pill, and the others are plain MangaText_04. For
                    // example, labels ["A", "B"] with selected index 1 draw B in the pill and A
                    // plain.
                    if (tabTexts.size == 1) {
                        LMText(
                            text = text,
                            color = MangaText_07,
                            fontSize = dimensionResource(R.dimen.home_header_tab_text_size).dpToSp(),
                            fontWeight = FontWeight.Bold
                        )
                    } else if (selected) {
                        // The background is applied after the padding, so the pill is inset from
                        // the top and bottom of the tab. Its corner radius comes from
                        // top_bar_button_bg_height.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(
                                    top = dimensionResource(R.dimen.book_navigation_tab_shape_padding_top),
                                    bottom = dimensionResource(R.dimen.book_navigation_tab_shape_padding_bottom),
                                )
                                .background(
                                    color = MangaBg_09,
                                    shape = RoundedCornerShape(dimensionResource(R.dimen.top_bar_button_bg_height))
                                )
                        ) {
                            LMText(
                                text = text,
                                modifier = Modifier.align(Alignment.Center),
                                color = MangaText_01,
                                fontSize = dimensionResource(R.dimen.home_header_tab_text_size).dpToSp(),
                                fontWeight = FontWeight.Bold
                            )
                        }
                    } else {
                        LMText(
                            text = text,
                            color = MangaText_04,
                            fontSize = dimensionResource(R.dimen.home_header_tab_text_size).dpToSp(),
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }

        // Only the bottom edge is linked, which keeps the divider on the bar's lower boundary.
        MangaDivider(modifier = Modifier.constrainAs(midLine) {
            bottom.linkTo(parent.bottom)
        })
    }
}
