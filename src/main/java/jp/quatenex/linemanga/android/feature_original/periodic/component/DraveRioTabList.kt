/*
 * Draws a horizontal strip of equal-width tabs, one per entry of DraveRioTabType.getTabList(). The
 * selected tab is bold and has a bar under it, and the tab for the given day gets a small dot
 * beside its label. DraveRioTabList turns the selected and day tab types into positions.
 * WeeklyTabRow walks the tab list and decides for each tab whether it is selected and whether it
 * gets the dot, and WeeklyTab draws one tab from those two flags. Taps only report the tapped type
 * through onTabTapped, so the highlight moves only when the caller passes a new selectedTabType.
 */
package jp.quatenex.linemanga.android.feature_original.periodic.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.feature_original.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaBg_19
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_02
import jp.quatenex.linemanga.android.ui_core.compose.colors.onSurfaceColor
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleOnClick

@Composable
fun DraveRioTabList(
    dayOfDraveRioTabType: DraveRioTabType,
    selectedTabType: DraveRioTabType,
    onTabTapped: (DraveRioTabType) -> Unit,
    modifier: Modifier = Modifier
) {
    // The same list is read again in WeeklyTabRow to lay out the tabs.
    val tabList = DraveRioTabType.getTabList()
    // indexOf gives the position in the tab list, or -1 when the type is not in the list.
    val selectedTabOrder = tabList.indexOf(selectedTabType)
    // NEW and COMPLETE tabs never show the "today" indicator
    val showIndicatorTabOrder = when (dayOfDraveRioTabType) {
        DraveRioTabType.NEW, DraveRioTabType.COMPLETE -> null
        else -> tabList.indexOf(dayOfDraveRioTabType)
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
    ) {
        WeeklyTabRow(
            selectedTabOrder = selectedTabOrder,
            indicatorTabOrder = showIndicatorTabOrder,
            onTabTapped = onTabTapped
        )
    }
}

@Composable
fun WeeklyTab(
    modifier: Modifier,
    selected: Boolean,
    showIndicator: Boolean,
    tabType: DraveRioTabType
) {
    // The width wraps the text plus the dot slot, while the height comes from a fixed dimension,
    // so every tab has the same height.
    ConstraintLayout(
        modifier = modifier
            .wrapContentWidth()
            .height(dimensionResource(R.dimen.periodic_week_header_tab_height))
    ) {
        val (text, indicator, divider) = createRefs()

        val tabText = stringResource(id = tabType.labelResId)

        // Linking all four sides to the parent centres the text in the tab. Selection switches its
        // colour to onSurfaceColor and its weight to bold. The size is a dimension resource read
        // as dp and converted to sp.
        LMText(
            text = tabText,
            modifier = Modifier.constrainAs(text) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            },
            color = if (selected) onSurfaceColor else mangaText_02,
            fontSize = dimensionResource(id = R.dimen.periodic_week_tab_text_size).value.dpToSp(),
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
        )
        if (showIndicator) {
            // The 4dp dot is anchored to the text's top-end corner. The 2dp offset shifts only
            // where it is drawn, not where it is laid out.
            Box(
                modifier = Modifier
                    .size(4.dp)
                    .offset(y = 2.dp)
                    .constrainAs(indicator) {
                        bottom.linkTo(text.top)
                        start.linkTo(text.end)
                    }
                    .clip(CircleShape)
                    .background(color = mangaBg_19)
            )
        } else {
            // Without the dot, a spacer of the same size takes the same indicator reference and
            // slot, so the tab measures the same whether or not the dot is shown.
            Spacer(modifier = Modifier
                .size(4.dp)
                .constrainAs(indicator) {
                    bottom.linkTo(text.top)
                    start.linkTo(text.end)
                }
            )
        }

        if (selected) {
            // The 4dp bar marks the selected tab, centred on the tab's bottom edge.
            Divider(
                modifier = Modifier
                    .height(4.dp)
                    .constrainAs(divider) {
                        centerHorizontallyTo(parent)
                        bottom.linkTo(parent.bottom)
                    },
                color = mangaBg_09
            )
        }
    }
}

@Composable
fun WeeklyTabRow(
    selectedTabOrder: Int,
    indicatorTabOrder: Int?,
    onTabTapped: (DraveRioTabType) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The divider is placed first, and the tab row is aligned to the same bottom edge, so the
        // tabs, including the selected tab's bar, draw on top of this baseline.
        MangaDivider(
            modifier = Modifier.align(Alignment.BottomCenter)
        )

        Row(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.common_side_margin))
                .align(Alignment.BottomCenter),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each tab gets weight 1f, so the padded width is split evenly whatever the label
            // length.
            DraveRioTabType.getTabList().forEach { tabType ->
                val selected = selectedTabOrder == tabType.tabOrder
                // A null indicatorTabOrder falls back to false, so no tab shows the dot. With 2,
                // only the tab whose tabOrder is 2 gets it.
                val showIndicator = indicatorTabOrder?.let { it == tabType.tabOrder } ?: false
                WeeklyTab(
                    modifier = Modifier
                        .weight(1f)
                        .noRippleOnClick {
                            // The tab's own type is passed back, not its position.
                            onTabTapped(tabType)
                        },
                    selected = selected,
                    showIndicator = showIndicator,
                    tabType = tabType
                )
            }
        }
    }
}
