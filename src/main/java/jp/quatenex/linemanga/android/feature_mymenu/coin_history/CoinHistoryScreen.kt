/*
 * Shows the payment history screen: a header, a two-tab row, and a horizontal pager with one page
 * per coin history type, purchase first and bonus second. CoinHistoryScreen only forwards its
 * arguments to CoinHistoryView. The pager state and a remembered selected-type state are kept in
 * step from both sides. A page change in the pager updates the selected type through
 * LaunchedEffect, and a tab click both animates the pager and sets the type directly. Each page
 * asks for its own CoinHistoryListViewModel, keyed by the type name, and passes it to
 * CoinHistoryListScreen.
 */
package jp.quatenex.linemanga.android.feature_mymenu.coin_history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import jp.quatenex.linemanga.android.data.CoinHistoryType
import jp.quatenex.linemanga.android.feature_mymenu.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_02
import jp.quatenex.linemanga.android.ui_core.compose.colors.onSurfaceColor
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

import kotlinx.coroutines.launch

@Composable
internal fun CoinHistoryScreen(
    selectedTab: CoinHistoryType,
    onError: (Throwable) -> Unit,
    onBackButtonClick: () -> Unit,
    onClickCoinPurchase: () -> Unit,
) {
    CoinHistoryView(
        selectedTab = selectedTab,
        onBackButtonClick = onBackButtonClick,
        onError = onError,
        onClickCoinPurchase = onClickCoinPurchase
    )
}

@Composable
fun CoinHistoryView(
    selectedTab: CoinHistoryType,
    onBackButtonClick: () -> Unit,
    onError: (Throwable) -> Unit,
    onClickCoinPurchase: () -> Unit,
) {
    // Page index, tab label index and click target all line up with this order. Clicks and labels
    // index by type.ordinal, so this list and tabName must follow the enum's declaration order.
    val tabs = listOf(CoinHistoryType.PURCHASE, CoinHistoryType.BONUS)
    val tabName = listOf(stringResource(R.string.purchase_history), stringResource(R.string.bonus_history))
    // Seeded from selectedTab only on first composition, since remember has no key. A later
    // different selectedTab argument does not reset it.
    var selectedTabType = remember { mutableStateOf(selectedTab) }

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val scope = rememberCoroutineScope()
        // The start page is the position of selectedTab in tabs. For example, BONUS gives page 1,
        // so the screen opens on the bonus list.
        val pagerState = rememberPagerState(
            initialPage = tabs.indexOf(selectedTab),
            pageCount = { tabs.size }
        )
        // Keyed on currentPage, so this reruns each time the pager's page changes, for example
        // after a swipe. That keeps the tab highlight and label colours matching the visible page.
        LaunchedEffect(pagerState.currentPage) {
            val type = tabs[pagerState.currentPage]
            selectedTabType.value = type
        }

        SimpleHeader(
            title = stringResource(R.string.payment_history),
            onBackClick = onBackButtonClick,
            false,
        )

        TabRow(
            selectedTabIndex = tabs.indexOf(selectedTabType.value),
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.common_side_margin),
                    end = dimensionResource(id = R.dimen.common_side_margin)
                )
                .height(dimensionResource(id = R.dimen.sub_tab_bar_height)),
            indicator = { tabPositions ->
                Box(
                    modifier = with(TabRowDefaults) {
                        // The indicator follows pagerState.currentPage directly. Label colours and
                        // selectedTabIndex follow selectedTabType instead, which a click changes
                        // before the pager moves.
                        Modifier
                            .fillMaxWidth()
                            .wrapContentSize(Alignment.BottomStart)
                            .tabIndicatorOffset(tabPositions[pagerState.currentPage])
                    }
                        .height(4.dp)
                        .background(MangaBg_09)
                )
            },
            divider = {},
            tabs = {
                tabs.forEach { type ->
                    val selected = selectedTabType.value == type
                    // Remembered so the click lambda keeps the same identity across
                    // recompositions. It is rebuilt only when type, scope or pagerState change.
                    val onClickTab = remember(type, scope, pagerState) {
                        {
                            // animateScrollToPage suspends, so it runs in the composition's
                            // coroutine scope rather than blocking the click.
                            scope.launch {
                                pagerState.animateScrollToPage(type.ordinal)
                            }
                            // Set at once, without waiting for the animation, so the clicked label
                            // recolours immediately. The LaunchedEffect later writes the same
                            // value when the pager reaches the page.
                            selectedTabType.value = type
                        }
                    }
                    Tab(
                        selected = selected,
                        onClick = onClickTab,
                        modifier = Modifier.background(MangaBg_01_2),
                        content = {
                            LMText(
                                text = tabName[type.ordinal],
                                color = if (selectedTabType.value == type) {
                                    // Only the tab matching selectedTabType gets this colour; all
                                    // others use MangaText_02.
                                    onSurfaceColor
                                } else MangaText_02,
                                fontSize = dimensionResource(id = R.dimen.sub_tab_bar_text_size).value.dpToSp(),
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                            )
                        }
                    )
                }

            }
        )
        // Drawn here because the TabRow's own divider slot is left empty.
        MangaDivider(
            modifier = Modifier.fillMaxWidth(),
        )

        HorizontalPager(state = pagerState) { page ->
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                val type = tabs[page]
                // The key gives each type its own ViewModel instance in the same owner. Without
                // it, both pages would receive one shared instance.
                val viewModel = viewModel<CoinHistoryListViewModel>(
                    key = type.name
                )
                // Both branches differ only in coinHistoryType. Any other enum value leaves the
                // page empty.
                when (type) {
                    CoinHistoryType.PURCHASE -> {
                        CoinHistoryListScreen(
                            coinHistoryType = CoinHistoryType.PURCHASE,
                            model = viewModel,
                            onError = onError,
                            onClickCoinPurchase = onClickCoinPurchase,
                        )
                    }

                    CoinHistoryType.BONUS -> {
                        CoinHistoryListScreen(
                            coinHistoryType = CoinHistoryType.BONUS,
                            model = viewModel,
                            onError = onError,
                            onClickCoinPurchase = onClickCoinPurchase,
                        )
                    }

                    else -> {}
                }
            }
        }
    }
}
