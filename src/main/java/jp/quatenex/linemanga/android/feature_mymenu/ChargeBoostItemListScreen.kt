/*
 * Shows a screen listing charge boost items, each with an expiry date and a count, or a loading
 * indicator or empty message when there is no list to show. ChargeBoostItemListScreen collects UI
 * state from the view model, passes the first queued error event to the caller, and removes that
 * event from the state. When no error is pending, it hands the loading flag, the list and the
 * paging callback to ChargeBoostItemListView. That view chooses between a lazy list built by
 * ChargeBoostItemListContent and the empty view. ChargeBoostItemRow lays out a single item.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.viewmodel.compose.viewModel
import app.callbacks4.ChargeBoostItemListContent
import jp.quatenex.linemanga.android.data.ChargeBoostItem
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.EmptyContent
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.extensions.formatWithSeparators
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Composable
fun ChargeBoostItemEmptyView(isLoading: Boolean) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Loading is checked first, so an empty list during a load shows the spinner rather than
        // the empty message.
        if (isLoading) {
            LoadingContent()
        } else {
            EmptyContent(body1 = stringResource(R.string.charge_boost_item_list_empty))
        }
    }
}

@Composable
fun ChargeBoostItemListScreen(model: ChargeBoostItemListViewModel = viewModel(), onBackButtonClick: () -> Unit, onError: (throwable: Throwable) -> Unit) {
    val uiState by model.state.collectAsStateWithLifecycle(ChargeBoostItemListUiState())
    // Only the first queued event is handled in a composition. Removing it updates the state,
    // which recomposes and reaches the next event, if any.
    uiState.events.firstOrNull()?.let { onEvent ->
        when (onEvent) {
            is ChargeBoostItemListEvent.Error -> {
                onError(onEvent.throwable)
                // Filtering compares by equality, so any other queued events equal to this one are
                // dropped along with it.
                val events = model.mutableState.value.events.filter { it != onEvent }
                model.mutableState.update { uiState ->
                    uiState.copy(
                        events = events
                    )
                }
                // Returning here skips drawing the list for this composition. The state update
                // above triggers another composition, which draws it.
                return
            }
        }
    }
    // A null list is passed as empty, so it leads to the empty view, or to the spinner while
    // loading.
    ChargeBoostItemListView(uiState.isLoading, uiState.list.orEmpty(), model::loadNext, onBackButtonClick)
}

@Composable
fun ChargeBoostItemListView(isLoading: Boolean, list: List<ChargeBoostItem>, onLoadNext: () -> Unit, onBackButtonClick: () -> Unit) {
    val scope = rememberCoroutineScope()
    val state = rememberLazyListState()
    // The list title string is passed as the header's label.
    val cdBack = stringResource(R.string.charge_boost_item_list_title)
    Column {
        // animateScrollToItem suspends, so the scroll back to the top runs in a coroutine from a
        // scope tied to this composable.
        SimpleHeader(cdBack, onBackButtonClick, onHeaderClick = {
            scope.launch { state.animateScrollToItem(0) }
        })
        if (list.isNotEmpty()) {
            val size = list.size
            // Bottom padding equal to the footer tab height keeps space free below the last rows.
            LazyColumn(
                modifier = Modifier.padding(
                    bottom = dimensionResource(jp.quatenex.linemanga.android.ui_core.R.dimen.footer_tab_height)
                ),
                state = state,
                content = ChargeBoostItemListContent(list, isLoading, size, onLoadNext)
            )
        } else {
            ChargeBoostItemEmptyView(isLoading)
        }
    }
}

@Composable
fun ChargeBoostItemRow(item: ChargeBoostItem) {
    Column(
        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.charge_boost_item_list_view_item_h_padding))
    ) {
        Row(
            modifier = Modifier.height(dimensionResource(R.dimen.charge_boost_item_list_view_item_height)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the expiry text all the width left over, which pushes the icon and
            // count to the row's end.
            LMText(
                text = stringResource(R.string.charge_boost_item_list_item_expires, DateFormatUtils.formatYMD(LocalContext.current, item.expiresAt)),
                modifier = Modifier.weight(1f),
                color = MangaBg_09,
                fontSize = dimensionResource(R.dimen.charge_boost_item_list_view_item_expires_font_size).dpToSp()
            )
            Image(
                painter = painterResource(R.drawable.ic_icon_charge_boost_for_item_list),
                null,
                modifier = Modifier.size(dimensionResource(R.dimen.charge_boost_item_list_view_item_icon_size))
            )
            // The count is shown with digit-group separators, in bold, next to the icon.
            LMText(
                text = item.count.formatWithSeparators(),
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen.charge_boost_item_list_view_item_count_padding_start)),
                color = MangaBg_09,
                fontSize = dimensionResource(R.dimen.charge_boost_item_list_view_item_count_font_size).dpToSp(),
                fontWeight = FontWeight.Bold
            )
        }
        // Each row ends with a divider below its content.
        MangaDivider()
    }
}
