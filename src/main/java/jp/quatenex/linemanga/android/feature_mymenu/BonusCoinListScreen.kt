/*
 * Builds the bonus coin list screen in Compose: it reads the view model's UI state and turns it
 * into a header, an optional notification hint, either an empty message or the coin list, and a
 * loading spinner drawn on top. BonusCoinListScreen collects the state, handles one pending event
 * on each recomposition, and writes the rest of the event list back to the view model. It then
 * passes plain flags and callbacks down to BonusCoinListContent. ListItem draws one coin row: an
 * expiry label on the left and the formatted coin amount on the right.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.callbacks4.ListItemsBuilder
import jp.quatenex.linemanga.android.data.CoinInfo
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.MiddleEllipsisText
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.EmptyContent
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleOnClick
import jp.quatenex.linemanga.android.ui_core.extensions.formatWithSeparators
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update

@Composable
internal fun BonusCoinList(
    list: List<CoinInfo>,
    state: LazyListState,
) {
    // The bottom content padding equals the footer_tab_height dimen, so the last row can scroll
    // clear of that much space at the bottom. The list state is owned by the caller, so the screen
    // can scroll it from outside.
    LazyColumn(
        modifier = Modifier.wrapContentHeight(),
        state = state,
        contentPadding = PaddingValues(bottom = dimensionResource(id = R.dimen.footer_tab_height)),
        content = ListItemsBuilder(list, 0),
    )
}

@Composable
internal fun BonusCoinListContent(
    list: List<CoinInfo>,
    showEmptyView: Boolean,
    showNotificationHint: Boolean,
    showLoading: Boolean,
    listState: LazyListState,
    onNotificationHintClick: () -> Unit,
    onHeaderBackButtonClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SimpleHeader(
            title = stringResource(R.string.bonus_coin_list_title),
            onBackClick = onHeaderBackButtonClick
        )
        // The loading indicator is declared after the Column in this Box, so it draws on top of
        // the hint and the list instead of replacing them.
        Box(contentAlignment = Alignment.TopStart) {
            Column {
                if (showNotificationHint) {
                    NotificationHint(onNotificationHintClick)
                }
                // The empty view and the list never show together. The notification hint, when
                // shown, stays above whichever one appears.
                if (showEmptyView) {
                    BonusCoinEmptyView()
                } else {
                    BonusCoinList(list, listState)
                }
            }
            if (showLoading) {
                ProgressIndicator()
            }
        }
    }
}

@Composable
fun BonusCoinListScreen(
    viewModel: BonusCoinListViewModel,
    onNotificationHintClick: () -> Unit,
    onBackButtonClick: () -> Unit,
    onError: (Throwable) -> Unit,
) {
    // Until the flow emits, the screen renders a default BonusCoinListUiState.
    val state by viewModel.state.collectAsStateWithLifecycle(initialValue = BonusCoinListUiState())
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()

    // Consume Event
    state.events.firstOrNull()?.let { event ->
        when (event) {
            is BonusCoinListUiEvent.Error -> onError(event.throwable)
            BonusCoinListUiEvent.ScrollToTop -> {
                // animateScrollToItem suspends, so it runs in the composition-bound scope. That
                // scope is cancelled if the screen leaves composition.
                scope.launch {
                    listState.animateScrollToItem(0)
                }
            }
        }
        // update viewModel state to consume (remove) the event
        val remainingEvents = viewModel.state.value.events.filter { it != event }
        viewModel.uiState.update { it.copy(events = remainingEvents) }
    }
    BonusCoinListContent(
        list = state.bonusCoinList,
        showEmptyView = state.showEmptyView,
        showNotificationHint = !state.isLoading && !state.notificationEnabled,
        showLoading = state.isLoading,
        listState = listState,
        onHeaderBackButtonClick = onBackButtonClick,
        onNotificationHintClick = onNotificationHintClick
    )
}

@Composable
internal fun BonusCoinEmptyView() {
    // Bottom padding matches the list's footer_tab_height padding, so the empty message sits in
    // the same visible area the list would use.
    EmptyContent(
        modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.footer_tab_height)),
        body1 = stringResource(R.string.bonus_coin_list_empty_text),
    )
}

@Composable
internal fun ListItem(
    info: CoinInfo,
    showDivider: Boolean,
) {
    // The item height is fixed. The Row below takes weight(1f), so it gets whatever height is left
    // after the optional divider.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.bonus_coin_list_item_height))
            .padding(
                horizontal = dimensionResource(id = R.dimen.common_side_margin)
            )
    ) {
        // An expiring coin shows its last available date, formatted year-month-day for the current
        // context, inside the limitation string. Any other coin shows the fixed no-limitation
        // text.
        val limitation: String = info.let {
            if (it.isExpiring()) {
                stringResource(
                    R.string.bonus_coin_list_item_limitation,
                    DateFormatUtils.formatYMD(LocalContext.current, it.getLastAvailableDate()),
                )
            } else {
                stringResource(R.string.bonus_coin_list_item_no_limitation)
            }
        }
        // A null amount is shown as 0 rather than left blank.
        val coinText = (info.amt ?: 0).formatWithSeparators()

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the limitation text only the width left after the coin icon and
            // count are measured. A long label gives way while the amount keeps its full width.
            MiddleEllipsisText(
                text = limitation,
                modifier = Modifier
                    .padding(
                        end = dimensionResource(id = R.dimen.bonus_coin_list_item_limitation_right_padding),
                    )
                    .weight(1f),
                color = colorResource(id = R.color.manga_text_07),
                fontSize = dpToSp(
                    dp = dimensionResource(id = R.dimen.bonus_coin_list_item_limitation_text_size)
                ),
            )

            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(id = R.drawable.icon_coin_w_middle),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(id = R.dimen.bonus_coin_list_item_coin_image_size))
                )
                Spacer(
                    modifier = Modifier.width(
                        dimensionResource(id = R.dimen.bonus_coin_list_item_coin_count_text_icon_padding)
                    )
                )
                LMText(
                    text = coinText,
                    color = colorResource(id = R.color.manga_text_07),
                    fontSize = dpToSp(
                        dp = dimensionResource(
                            id = R.dimen.bonus_coin_list_item_coin_count_text_size
                        )
                    ),
                    letterSpacing = dpToSp(dp = dimensionResource(id = R.dimen.bonus_coin_list_letter_spacing)),
                    style = LocalTextStyle.current.copy(fontWeight = FontWeight.Bold)
                )
            }
        }
        // The caller decides this per row, for example to leave the divider off the last item.
        if (showDivider) {
            MangaDivider()
        }
    }
}

@Composable
internal fun NotificationHint(onClick: () -> Unit) {
    // background comes before padding, so the green fill covers the padded area as well. Because
    // the padding is horizontal only, the total height equals the hint-height dimen. The click
    // modifier applies to the whole row.
    Row(
        modifier = Modifier
            .background(colorResource(R.color.manga_green_two))
            .padding(
                start = dimensionResource(id = R.dimen.common_side_margin),
                end = dimensionResource(id = R.dimen.bonus_coin_list_notification_hint_right_padding),
            )
            .height(dimensionResource(id = R.dimen.bonus_coin_list_notification_hint_height))
            .fillMaxWidth()
            .noRippleOnClick { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        LMText(
            text = stringResource(R.string.bonus_coin_list_notification_off_text),
            color = colorResource(id = R.color.manga_text_12),
            fontSize = dpToSp(dimensionResource(R.dimen.bonus_coin_list_notification_hint_text_size)),
            letterSpacing = dpToSp(dimensionResource(R.dimen.bonus_coin_list_letter_spacing)),
            lineHeight = dpToSp(dimensionResource(R.dimen.bonus_coin_list_notification_hint_text_line_height)),
        )
        // This flexible spacer pushes the arrow image to the end edge, however long the text is.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(id = R.drawable.bonus_coin_notification_arrow),
            contentDescription = null,
        )
    }
}


@Composable
internal fun ProgressIndicator() {
    // The Box fills all the space it is given, so the spinner is centred over the whole content
    // area below the header, not just over the list.
    Box(modifier = Modifier.fillMaxSize()) {
        CircularProgressIndicator(
            modifier = Modifier
                .align(Alignment.Center)
                .size(dimensionResource(id = R.dimen.progress_size)),
            color = colorResource(id = R.color.black_pure),
        )
    }
}
