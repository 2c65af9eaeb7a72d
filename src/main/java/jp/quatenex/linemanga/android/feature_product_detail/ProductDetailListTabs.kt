/*
 * Draws the two-tab header of the product detail list: two equal-width tabs above a thin divider
 * that stretches past the row by the given padding on each side. ProductDetailListTabs reads
 * TabsStatus to pick the highlighted tab and to decide whether each tab shows its icon. It sends
 * clicks back through onTabSelected, with true for the first tab and false for the second. Tab
 * draws a label, an optional trailing icon and, when selected, an indicator bar at its bottom. No
 * selection state is kept here, so the highlight moves only after the caller passes an updated
 * TabsStatus.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_02
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleAndNoDebounceClick

import kotlin.math.roundToInt

@Composable
fun ProductDetailListTabs(tabsStatus: TabsStatus, padding: Float, onTabSelected: (Boolean) -> Unit) {
    // The Box stacks the divider on top of the tab row, and the divider aligns itself to the
    // bottom edge.
    Box(contentAlignment = Alignment.TopStart) {
        Row(
            modifier = Modifier
                .height(dimensionResource(R.dimen.product_detail_list_tab_height))
                .fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            // Both tabs read one isPeriodicTabSelected value, so exactly one tab is ever
            // selected. A click reports true for this tab and false for the other.
            Tab(
                modifier = Modifier.weight(1f),
                text = stringResource(id = R.string.product_detail_tab_1),
                selected = tabsStatus.isPeriodicTabSelected,
                icon = {
                    if (tabsStatus.hasNewPeriodic) {
                        // This icon content runs inside Tab's inner Row right after the label, so
                        // the spacer leaves a 4dp horizontal gap between the text and the icon.
                        Spacer(modifier = Modifier.size(4.dp))
                        // FillHeight scales the drawable to the fixed 13dp height and keeps its
                        // aspect ratio, so the width follows from the image's proportions.
                        Image(
                            painter = painterResource(id = R.drawable.ic_detail_volume_up_periodic),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .height(13.dp),
                            contentScale = ContentScale.FillHeight
                        )
                    }
                },
                onClick = { onTabSelected(true) }
            )
            // This tab is the mirror of the first one: it shows the store icon when hasNewStore is
            // set and reports false when clicked.
            Tab(
                modifier = Modifier.weight(1f),
                text = stringResource(id = R.string.product_detail_tab_2),
                selected = !tabsStatus.isPeriodicTabSelected,
                icon = {
                    if (tabsStatus.hasNewStore) {
                        Spacer(modifier = Modifier.size(4.dp))
                        Image(
                            painter = painterResource(id = R.drawable.ic_detail_volume_up_store),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .height(13.dp),
                            contentScale = ContentScale.FillHeight
                        )
                    }
                },
                onClick = { onTabSelected(false) }
            )
        }
        Divider(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .layout { measurable, constraints ->
                    // widen the divider by the padding on both sides
                    val extraWidth = (padding * 2).roundToInt()
                    // offset raises both the minimum and the maximum width by extraWidth. With
                    // padding 16f, extraWidth is 32, so a 360px maximum becomes 392px. Padding is
                    // therefore read as pixels, not dp.
                    val placeable = measurable.measure(constraints.offset(horizontal = extraWidth))
                    layout(placeable.width, placeable.height) {
                        // The reported width is larger than the incoming constraints, so Compose
                        // coerces the size and centers the content. Placing at (0, 0) then leaves
                        // the divider overhanging by padding on each side, for example 16px left
                        // and 16px right.
                        placeable.place(0, 0)
                    }
                },
            color = MangaLine_07,
            thickness = 0.5.dp,
        )
    }
}

/**
 * Draws one clickable tab cell. The caller supplies the width (through modifier), the selection
 * state and any trailing icon.
 */
@Composable
fun Tab(
    modifier: Modifier,
    text: String,
    selected: Boolean,
    icon: @Composable () -> Unit,
    onClick: () -> Unit,
) {
    // The click is chained after the caller's modifier, so the whole weighted, full-height cell
    // responds to taps, including the indicator area.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .then(modifier)
            .noRippleAndNoDebounceClick { onClick() },
        contentAlignment = Alignment.TopStart
    ) {
        // The label and icon are centered in the cell and raised by the bottom margin so they stay
        // clear of the indicator bar.
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(
                    bottom = dimensionResource(R.dimen.product_detail_list_tab_text_bottom_margin)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            LMText(
                text = text,
                color = if (selected) colorResource(R.color.periodic_detail_list_tab)
                else MangaText_02,
                fontSize = dimensionResource(R.dimen.sub_tab_bar_text_size).dpToSp(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            // Emits nothing when the caller's icon lambda draws nothing, and the label stays
            // centered alone.
            icon()
        }
        // Only the selected tab draws the indicator. It is stacked at the bottom center of the
        // cell, on top of any other content there.
        if (selected) {
            Box(
                modifier = Modifier
                    .size(
                        width = dimensionResource(R.dimen.product_detail_list_tab_indicator_width),
                        height = dimensionResource(R.dimen.product_detail_list_tab_indicator_height)
                    )
                    .background(MangaText_07)
                    .align(Alignment.BottomCenter)
            )
        }
    }
}
