/*
 * Handles switching between the periodic and store book lists and draws the two-tab header for
 * them. ProductDetailBookListTabs lays out two Tab cells of equal width over a bottom divider. A
 * tap reports true for the periodic tab and false for the other. onPeriodicTabChanged acts on that
 * value: it updates tabsStatus in the UI state, clears loadStates and reloads the list with
 * replaceItems set.
 */
package jp.quatenex.linemanga.android.feature_product_detail.booklist

import kotlinx.coroutines.flow.update
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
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
import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus
import jp.quatenex.linemanga.android.feature_product_detail.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaLine_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_02
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleOnClick
import kotlin.math.roundToInt

/**
 * 分冊切り替え操作。
 *
 * use: ProductDetailBookListScreen
 */
internal fun ProductDetailBookListViewModel.onPeriodicTabChanged(isPeriodic: Boolean) {
    // There is no switch while purchasedBookList is empty or a load is in progress.
    if (uiState.value.purchasedBookList.isEmpty() ||
        uiState.value.isLoading) return
    val currentTabs = uiState.value.tabsStatus
    // Choosing the tab that is already selected does nothing. If tabsStatus is null, the
    // comparison is false, so the method goes on. The update below then leaves tabsStatus null,
    // but the list is still reloaded.
    if (currentTabs?.isPeriodicTabSelected == isPeriodic) return

    _uiState.update {
        it.copy(
            tabsStatus = it.tabsStatus?.copy(isPeriodicTabSelected = isPeriodic),
        )
    }

    // 購入済一覧を再読込
    loadStates.clear()
    // loadStates is cleared before this call, so page states from the previous tab do not carry
    // into the reload.
    loadProductDetailBookList(replaceItems = true)
}

@Composable
fun ProductDetailBookListTabs(tabsStatus: TabsStatus, padding: Float, onTabSelected: (Boolean) -> Unit) {
    Box {
        Row(
            modifier = Modifier
                .height(41.dp)
                .fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceAround,
        ) {
            // Left cell: the periodic tab, selected when isPeriodicTabSelected is true; a tap
            // reports true.
            Tab(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.product_detail_tab_1),
                isSelected = tabsStatus.isPeriodicTabSelected,
                icon = {
                    if (tabsStatus.hasNewPeriodic) {
                        // The gap and the badge are added together, and only when hasNewPeriodic
                        // is true.
                        Spacer(Modifier.size(4.dp))
                        // The image height is fixed at 13dp, and FillHeight scales the width to
                        // keep the aspect ratio.
                        Image(
                            painter = painterResource(R.drawable.ic_detail_volume_up_periodic),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .height(13.dp),
                            contentScale = ContentScale.FillHeight,
                        )
                    }
                },
                onClick = { onTabSelected(true) },
            )
            // Right cell: selected by the opposite flag, so exactly one of the two tabs is
            // selected at a time; a tap reports false.
            Tab(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.product_detail_tab_2),
                isSelected = !tabsStatus.isPeriodicTabSelected,
                icon = {
                    if (tabsStatus.hasNewStore) {
                        // The badge is shown only when hasNewStore is true.
                        Spacer(Modifier.size(4.dp))
                        Image(
                            painter = painterResource(R.drawable.ic_detail_volume_up_store),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .height(13.dp),
                            contentScale = ContentScale.FillHeight,
                        )
                    }
                },
                onClick = { onTabSelected(false) },
            )
        }
        // The divider is drawn after the Row in the same Box, so it sits over the bottom edge of
        // the tab cells.
        Divider(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                // Lets the divider run under the surrounding horizontal padding
                .layout { measurable, constraints ->
                    val extraWidth = (padding * 2).roundToInt()
                    // The maximum width grows by twice padding, rounded. For example, padding
                    // 16.4f adds 33, so a limit of 360 px becomes 393.
                    val placeable = measurable.measure(
                        constraints.copy(maxWidth = constraints.maxWidth + extraWidth)
                    )
                    // Reports the measured size, which may be wider than the incoming maximum, and
                    // places the divider at the left edge.
                    layout(placeable.width, placeable.height) {
                        placeable.place(0, 0)
                    }
                },
            color = mangaLine_07,
            thickness = 0.5.dp,
        )
    }
}

/**
 * One tab cell: a full-height clickable box with a centred label and icon, and an indicator bar at
 * the bottom when the cell is selected.
 */
@Composable
fun Tab(
    modifier: Modifier,
    text: String,
    isSelected: Boolean,
    icon: @Composable () -> Unit,
    onClick: () -> Unit,
) {
    // The caller's modifier, such as the Row weight, is applied after fillMaxHeight, and the click
    // covers the whole cell.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .then(modifier)
            .noRippleOnClick(onClick)
    ) {
        Row(modifier = Modifier.align(Alignment.Center)) {
            LMText(
                text = text,
                color = if (isSelected) {
                    colorResource(R.color.periodic_detail_list_tab)
                } else {
                    mangaText_02
                },
                fontSize = dimensionResource(R.dimen.sub_tab_bar_text_size).dpToSp(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            // The icon lambda emits nothing when its badge flag is false, and the label then
            // stands alone.
            icon()
        }
        // The indicator is drawn after the Row at the bottom centre, with its width and height
        // taken from dimension resources.
        if (isSelected) {
            // Selection indicator at the bottom of the tab
            Box(
                modifier = Modifier
                    .size(
                        dimensionResource(R.dimen.product_detail_list_tab_indicator_width),
                        dimensionResource(R.dimen.product_detail_list_tab_indicator_height),
                    )
                    .background(mangaText_07)
                    .align(Alignment.BottomCenter)
            )
        }
    }
}
