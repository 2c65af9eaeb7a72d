/*
 * Shows a paged list of charge boost items, each with its expiry date and count.
 * ChargeBoostItemListScreen collects the view model's UI state, hands pending error events to
 * onError one at a time, then removes each from the state, and passes the loading flag and list to
 * ChargeBoostItemListView. The view draws a header whose tap scrolls back to the top. Below it is
 * either a placeholder for a null or empty list, or a lazy list that calls the view model's
 * loadNext as rows near the end are composed.
 */
package jp.quatenex.linemanga.android.feature_compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import jp.quatenex.linemanga.android.data.ChargeBoostItem
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.ui_core.compose.colors.GrayTextColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.NormalTextColor
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithInitial
import jp.quatenex.linemanga.android.ui_core.compose.ext.toSp
import jp.quatenex.linemanga.android.ui_core.extensions.formatWithSeparators
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Composable
internal fun ChargeBoostItemListScreen(
    model: ChargeBoostItemListViewModel = viewModel(),
    onBackButtonClick: () -> Unit,
    onError: (Throwable) -> Unit
) {
    // The default state given here is what the screen renders until the flow supplies one.
    val uiState by model.uiState.collectAsStateWithInitial(ChargeBoostItemListUiState())

    (uiState.events.firstOrNull())?.also { event ->
      LaunchedEffect(event) {
        // The effect is keyed on the event, so it runs once per distinct first event; removing
        // that event below makes the next pending one first, so events are delivered one at a time
        // in list order.
        when (event) {
            is ChargeBoostItemListEvent.Error -> onError(event.throwable)
        }
        // Drop the handled event from the pending events.
        val events = model.mutableUiState.value.events.filter { it != event }
        // The filter above drops every event equal to the handled one, so duplicates of it are
        // removed together and not delivered again.
        model.mutableUiState.update { it.copy(events = events) }
      }
    }
    // loadNext is passed as onNearEnd, so the view triggers paging without knowing about the view
    // model.
    ChargeBoostItemListView(
        uiState.isLoading,
        uiState.list,
        model::loadNext,
        onBackButtonClick
    )

}

@Composable
fun ChargeBoostItemListView(
    isLoading: Boolean,
    list: List<ChargeBoostItem>?,
    onNearEnd: () -> Unit,
    onBackButtonClick: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    Column {
        SimpleHeader(
            title = stringResource(id = R.string.charge_boost_item_list_title),
            onBackClick = onBackButtonClick,
            onHeaderClick = {
                coroutineScope.launch {
                    // animateScrollToItem suspends, so it runs in the scope tied to this
                    // composition rather than in the click callback itself.
                    listState.animateScrollToItem(0)
                }
            },
        )
        // A null list and an empty list are treated alike; the placeholder then chooses between a
        // spinner and the empty text.
        if (list.isNullOrEmpty()) {
            ChargeBoostItemEmptyView(isLoading = isLoading,)
        } else {
            LazyColumn(
                modifier = Modifier.padding(bottom = dimensionResource(id = jp.quatenex.linemanga.android.ui_core.R.dimen.footer_tab_height)),
                state = listState
            ) {
                itemsIndexed(list) { index, item ->
                    ChargeBoostItemRow(item)
                    // Request the next page once within 8 items of the end.
                    if (list.size - 8 <= index) {
                        // With 20 items, composing any row at index 12 to 19 calls this. Each such
                        // composition calls it again, so loadNext can be invoked several times for
                        // the same page.
                        onNearEnd()
                    }
                }
                // The spinner is appended after the rows while the next page loads, so loaded
                // items stay visible.
                if (isLoading) {
                    item {
                        LoadingContent()
                    }
                }
            }
        }
    }

}

@Composable
fun ChargeBoostItemEmptyView(isLoading: Boolean) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // While the first load runs there is nothing to show, so a centred spinner replaces the
        // empty message.
        if (isLoading) {
            LoadingContent()
        } else {
            Text(
                text = stringResource(id = R.string.charge_boost_item_list_empty),
                fontSize = dimensionResource(id = R.dimen.charge_boost_item_list_view_empty_font_size).toSp(),
                color = NormalTextColor
            )
        }
    }
}

@Composable
fun ChargeBoostItemRow(item: ChargeBoostItem) {
    Column(
        modifier = Modifier.padding(
            horizontal = dimensionResource(R.dimen.charge_boost_item_list_view_item_h_padding),
        ),
    ) {
        Row(
            modifier = Modifier
                .height(dimensionResource(R.dimen.charge_boost_item_list_view_item_height)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the date text all width left over, pushing the icon and count to
            // the row's end.
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(
                    id = R.string.charge_boost_item_list_item_expires,
                    DateFormatUtils.formatYMD(
                        LocalContext.current,
                        item.expiresAt
                    )
                ),
                fontSize = dimensionResource(R.dimen.charge_boost_item_list_view_item_expires_font_size).toSp(),
                color = GrayTextColor
            )
            Image(
                painter = painterResource(id = R.drawable.ic_icon_charge_boost_for_item_list),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.charge_boost_item_list_view_item_icon_size))
            )
            // The count is shown with digit grouping separators from formatWithSeparators.
            Text(
                modifier = Modifier.padding(start = dimensionResource(R.dimen.charge_boost_item_list_view_item_count_padding_start)),
                text = item.count.formatWithSeparators(),
                fontSize = dimensionResource(R.dimen.charge_boost_item_list_view_item_count_font_size).toSp(),
                color = GrayTextColor,
                fontWeight = FontWeight.Bold
            )
        }
        // The divider sits under each row inside its padded column, so it is inset like the row's
        // content.
        MangaDivider()
    }
}
