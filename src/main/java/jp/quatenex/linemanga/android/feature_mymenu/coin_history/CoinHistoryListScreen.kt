/*
 * Shows a paged coin history list for one CoinHistoryType, driven by the view model's UI state.
 * CoinHistoryListScreen collects that state and passes the first pending Error event to onError,
 * then removes it. On first composition it asks for page 1 if nothing is loaded yet. It then shows
 * either a centred loading indicator or CoinHistoryList, which draws EmptyLayout for an empty
 * list, or else a LazyColumn of CoinHistoryListItem rows. That list ends with an invisible item
 * that requests the next page and optional buttons that load page 1 again. Paging and visibility
 * flags live only in the view model; these composables read them and call back.
 */
package jp.quatenex.linemanga.android.feature_mymenu.coin_history

import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaButtonBg
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import java.text.NumberFormat
import jp.quatenex.linemanga.android.data.CoinHistoryData
import jp.quatenex.linemanga.android.data.CoinHistoryType
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.feature_mymenu.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.*
import jp.quatenex.linemanga.android.ui_core.compose.component.*
import jp.quatenex.linemanga.android.ui_core.compose.ext.*
import kotlinx.coroutines.flow.update

/**
 * Fills the available space and centres LoadingContent; the screen shows it while
 * loadedCoinHistory, or its list, is still null.
 */
@Composable
fun LoadingScreen() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) { LoadingContent() }
}

@Composable
fun CoinHistoryListScreen(
    coinHistoryType: CoinHistoryType,
    model: CoinHistoryListViewModel,
    onError: (Throwable) -> Unit,
    onClickCoinPurchase: () -> Unit
) {
    // A default CoinHistoryListUiState is the value until the model's flow first emits, so the
    // first frame sees a null loadedCoinHistory and shows the loading screen.
    val uiState = model.uiState.collectAsStateWithLifecycle(CoinHistoryListUiState())

    // Only the head of the events list is inspected, and only an Error event is consumed here; any
    // other event type at the head is left in place by this code.
    uiState.value.events.firstOrNull()?.let { event ->
        if (event is CoinHistoryListEvent.Error) {
            onError(event.throwable)

            // Drop the handled event from the pending events
            val events = model.mutableUiState.value.events.filter { it != event }
            model.mutableUiState.update {
                it.copy(events = events)
            }
        }
    }
    // Keyed on Unit, so this runs once each time the screen enters composition. It reads
    // model.uiState.value directly, not the collected snapshot, so a model that already holds
    // loaded data is not asked for page 1 again.
    LaunchedEffect(Unit) {
        if (model.uiState.value.loadedCoinHistory == null) model.loadPage(1, coinHistoryType)
    }

    val items = uiState.value.loadedCoinHistory?.list
    if (items == null) {
        LoadingScreen()
    } else {
        // count is spanCount times 3, or 0 when nothing is loaded; for example spanCount 2 gives
        // 6, which EmptyLayout formats into its message. The two callbacks are remembered per
        // model and type so they stay the same objects across recompositions. The next-page
        // callback passes null as the page and the span button passes 1; how loadPage treats each
        // is up to the view model.
        CoinHistoryList(
            params = items,
            coinHistoryType = coinHistoryType,
            count = model.uiState.value.loadedCoinHistory?.spanCount?.times(3) ?: 0,
            isCoinPurchaseVisible = uiState.value.isCoinPurchaseVisible,
            isEmptyLoadNextSpanVisible = uiState.value.isEmptyLoadNextSpanVisible,
            isLabelEmptyVisible = uiState.value.isLabelEmptyVisible,
            isFooterLoadNextSpanVisible = uiState.value.isFooterLoadNextSpanVisible,
            isLoading = uiState.value.isLoading,
            hasNextPage = uiState.value.loadedCoinHistory?.hasNextPage ?: false,
            onLoadNextPage = remember(model, coinHistoryType) {
                { model.loadPage(null, coinHistoryType) }
            },
            onLoadFirstPageOfNextSpanClick = remember(model, coinHistoryType) {
                { model.loadPage(1, coinHistoryType) }
            },
            onClickCoinPurchase = onClickCoinPurchase
        )
    }
}

/**
 * Fills the space with a centred message and up to two buttons. The load-next-span button and the
 * coin purchase button depend on separate flags, so none, either or both can appear.
 */
@Composable
fun EmptyLayout(
    count: Int,
    isCoinPurchaseVisible: Boolean,
    isLabelEmptyVisible: Boolean,
    isEmptyLoadNextSpanVisible: Boolean,
    onLoadFirstPageOfNextSpanClick: () -> Unit,
    onClickCoinPurchase: () -> Unit
) {
    Column(
        Modifier
            .background(MangaBg_01_2)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(dimensionResource(R.dimen.coin_history_vertical_margin)))
        LMText(
            text = if (isLabelEmptyVisible) {
                stringResource(R.string.charge_history_label_empty)
            } else {
                // Used when isLabelEmptyVisible is false; the count from the caller is inserted
                // into the string, and it is 0 if no history was loaded.
                stringResource(R.string.no_coin_purchase_recently, count)
            },
            color = MangaText_04,
            fontSize = 13.dp.dpToSp(),
            textAlign = TextAlign.Center
        )
        // Each button brings its own spacer above it, so the gap under the message only appears
        // when that button is shown.
        if (isEmptyLoadNextSpanVisible) {
            Spacer(Modifier.height(dimensionResource(R.dimen.coin_history_empty_margin)))
            DebouncingButton(
                onClick = onLoadFirstPageOfNextSpanClick,
                modifier = Modifier
                    .width(dimensionResource(R.dimen.coin_history_load_next_span_button_width))
                    .height(dimensionResource(R.dimen.coin_history_load_next_span_button_height)),
                elevation = null,
                shape = RoundedCornerShape(2.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = MangaButtonBg)
            ) {
                LMText(text = stringResource(R.string.to_load_next_three_month))
            }
        }
        if (isCoinPurchaseVisible) {
            Spacer(Modifier.height(dimensionResource(R.dimen.coin_history_empty_margin)))
            DebouncingButton(
                onClick = { onClickCoinPurchase() },
                modifier = Modifier
                    .width(dimensionResource(R.dimen.coin_history_load_next_span_button_width))
                    .height(dimensionResource(R.dimen.coin_history_load_next_span_button_height)),
                elevation = null,
                shape = RoundedCornerShape(2.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = MangaButtonBg)
            ) {
                LMText(text = stringResource(R.string.coin_purchase))
            }
        }
        Spacer(Modifier.height(dimensionResource(R.dimen.coin_history_vertical_margin)))
    }
}

/**
 * Chooses between EmptyLayout and a scrolling list based only on whether params is empty. The
 * isLoading and hasNextPage flags only control the paging trigger inside the list.
 */
@Composable
fun CoinHistoryList(
    params: List<CoinHistoryData>,
    coinHistoryType: CoinHistoryType,
    count: Int,
    isCoinPurchaseVisible: Boolean = false,
    isEmptyLoadNextSpanVisible: Boolean = false,
    isLabelEmptyVisible: Boolean = false,
    isFooterLoadNextSpanVisible: Boolean = false,
    isLoading: Boolean = false,
    hasNextPage: Boolean = false,
    onLoadNextPage: () -> Unit,
    onLoadFirstPageOfNextSpanClick: () -> Unit,
    onClickCoinPurchase: () -> Unit
) {
    // Remembered even while the empty layout is shown, so the scroll position survives
    // recompositions of this function.
    val lazyListState = rememberLazyListState()

    // The bottom padding equals footer_tab_height, leaving that much space under the last row.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = dimensionResource(R.dimen.common_side_margin),
                end = dimensionResource(R.dimen.common_side_margin),
                bottom = dimensionResource(R.dimen.footer_tab_height)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (params.isEmpty()) {
            EmptyLayout(
                count,
                isCoinPurchaseVisible,
                isLabelEmptyVisible,
                isEmptyLoadNextSpanVisible,
                onLoadFirstPageOfNextSpanClick,
                onClickCoinPurchase
            )
        } else {
            LazyColumn(state = lazyListState) {
                // isLast is true only for the final index, which suppresses that row's divider;
                // with three items, rows 0 and 1 get a divider and row 2 does not.
                itemsIndexed(params) { index, item ->
                    CoinHistoryListItem(item, coinHistoryType, index == params.size - 1)
                }
                // Request the next page once the end of the list is composed
                if (hasNextPage && !isLoading) {
                    // This empty item is composed only when the lazy list reaches the end, and its
                    // LaunchedEffect then calls onLoadNextPage once. While isLoading is true the
                    // item is dropped. When loading ends with hasNextPage still true, a new item
                    // and effect are created, so each load cycle sends at most one request from
                    // here.
                    item {
                        LaunchedEffect(Unit) { onLoadNextPage() }
                    }
                }
                // The same flag that shows the empty-state button also adds a footer button here
                // for a non-empty list, using the empty-state margin.
                if (isEmptyLoadNextSpanVisible) {
                    item {
                        Spacer(Modifier.height(dimensionResource(R.dimen.coin_history_empty_margin)))
                        CoinHistoryListFooter(onLoadFirstPageOfNextSpanClick)
                        Spacer(Modifier.height(dimensionResource(R.dimen.coin_history_empty_margin)))
                    }
                }
                // A separate flag adds a second footer with the footer margin; if both flags are
                // true, two identical buttons appear.
                if (isFooterLoadNextSpanVisible) {
                    item {
                        Spacer(Modifier.height(dimensionResource(R.dimen.coin_history_footer_margin)))
                        CoinHistoryListFooter(onLoadFirstPageOfNextSpanClick)
                        Spacer(Modifier.height(dimensionResource(R.dimen.coin_history_footer_margin)))
                    }
                }
            }
        }
    }
}

/**
 * Draws one history row: title and pay date on the left, the coin amount and an optional bonus
 * expiry on the right, then a divider unless the row is the last one.
 */
@Composable
fun CoinHistoryListItem(param: CoinHistoryData, coinHistoryType: CoinHistoryType, isLast: Boolean = false) {
    // NumberFormat.getInstance uses the device's default locale, so 1234 becomes "1,234" in
    // locales that group with commas. A var is used because cancelled rows add a prefix further
    // down.
    var coinText = NumberFormat.getInstance().format(param.getCoinValue(coinHistoryType))
    Row(
        modifier = Modifier.height(dimensionResource(R.dimen.coin_history_list_height)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LMText(
                text = param.let {
                    // Rows that are not cancelled show their title as is. A cancelled PURCHASE row
                    // shows the customer support string instead of its title, and cancelled BONUS
                    // and USE rows wrap the title in the cancel prefix string. This when is used
                    // as a value, so a new CoinHistoryType must be handled here before the code
                    // compiles.
                    if (!it.isCancelled(coinHistoryType)) it.title else {
                        when (coinHistoryType) {
                            CoinHistoryType.PURCHASE -> stringResource(R.string.coin_customer_support)
                            CoinHistoryType.BONUS -> stringResource(R.string.coin_cancel_prefix, it.title)
                            CoinHistoryType.USE -> stringResource(R.string.coin_cancel_prefix, it.title)
                        }
                    }
                },
                color = MangaText_07,
                fontSize = dimensionResource(R.dimen.coin_history_list_title_size).dpToSp(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.coin_history_open_date_margin_top)))
            // With no payDate the date line is left out, but the spacer above still takes its
            // height.
            param.payDate?.let { payDate ->
                LMText(
                    text = DateFormatUtils.formatYMD(LocalContext.current, payDate),
                    color = MangaText_04,
                    fontSize = dimensionResource(R.dimen.coin_history_list_date_size).dpToSp(),
                    maxLines = 1
                )
            }
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.align(Alignment.End),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_coin_w_middle),
                    contentDescription = "coin icon w middle"
                )
                Spacer(Modifier.width(dimensionResource(id = R.dimen.common_text_icon_padding)))
                // Only cancelled rows change the amount text. PURCHASE keeps the plain number,
                // BONUS uses the sub prefix resource and USE the add prefix resource; for example,
                // a cancelled USE of 1200 formats "1,200" into
                // bonus_coin_list_item_coin_add_prefix.
                if (param.isCancelled(coinHistoryType)) {
                    when (coinHistoryType) {
                        CoinHistoryType.PURCHASE -> { /* do no thing */ }
                        CoinHistoryType.BONUS -> coinText = stringResource(R.string.bonus_coin_list_item_coin_sub_prefix, coinText)
                        CoinHistoryType.USE -> coinText = stringResource(R.string.bonus_coin_list_item_coin_add_prefix, coinText)
                    }
                }
                LMText(
                    text = coinText,
                    fontSize = dimensionResource(R.dimen.coin_history_list_coin_size).dpToSp(),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
            Spacer(Modifier.height(dimensionResource(R.dimen.coin_history_close_date_margin_top)))
            // The expiry line shows only for BONUS rows that have expire info with a non-null
            // closedDate. closedDate only decides whether the line appears; the date shown comes
            // from getLastAvailableDate.
            if (coinHistoryType == CoinHistoryType.BONUS) {
                param.getBonusExpireInfo()?.let { info ->
                    info.closedDate?.let {
                        LMText(
                            text = stringResource(
                                R.string.bonus_coin_list_item_limitation,
                                DateFormatUtils.formatYMD(
                                    LocalContext.current,
                                    info.getLastAvailableDate()
                                )
                            ),
                            color = MangaText_04,
                            fontSize = dimensionResource(R.dimen.coin_history_list_date_size).dpToSp(),
                            textAlign = TextAlign.End,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
    // The divider follows the Row, outside it, so it spans the full width instead of sitting in
    // the coin column.
    if (!isLast) MangaDivider(modifier = Modifier.fillMaxWidth())
}

/**
 * A single centred button that loads the first page of the next span; CoinHistoryList uses it for
 * both footer variants.
 */
@Composable
fun CoinHistoryListFooter(onLoadFirstPageOfNextSpanClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This shape is used only to clip the background modifier; unlike the buttons in
        // EmptyLayout, the button itself gets no shape argument.
        val shape = RoundedCornerShape(2.dp)
        DebouncingButton(
            onClick = { onLoadFirstPageOfNextSpanClick() },
            modifier = Modifier
                .width(dimensionResource(R.dimen.coin_history_load_next_span_button_width))
                .height(dimensionResource(R.dimen.coin_history_load_next_span_button_height))
                .background(MangaButtonBg, shape),
            elevation = null,
            colors = ButtonDefaults.buttonColors(backgroundColor = MangaButtonBg)
        ) {
            LMText(text = stringResource(R.string.to_load_next_three_month))
        }
    }
}
