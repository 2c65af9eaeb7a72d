package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.BillingCoinItem
import jp.quatenex.linemanga.android.data.BillingItem
import jp.quatenex.linemanga.android.feature_purchase.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg01
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsLifecycleState
import jp.quatenex.linemanga.android.ui_core.compose.ext.impression

@Composable
fun CoinPurchaseScreen(
    model: CoinPurchaseViewModel = viewModel(),
    isPurchaseInProgress: Boolean,
    onBackButtonClick: () -> Unit,
    onError: (Throwable) -> Unit,
    onPurchaseSucceeded: (BillingItem, String) -> Unit,
    onPurchaseRequestFailed: () -> Unit,
    onPurchaseIOError: () -> Unit,
    onClickPurchaseButton: (BillingItem) -> Unit,
    onClickRecommendPurchaseButton: (BillingCoinItem) -> Unit,
    onClickOfferwallButton: () -> Unit,
    onClickBanner: (BannerData?) -> Unit,
    onClickSettlementButton: () -> Unit,
    onClickPayLowButton: () -> Unit,
    onSendCoinPurchase: (BillingItem) -> Unit,
    onSendFirstCoinPurchase: (BillingItem) -> Unit
) {
    // The default state is used until the flow emits its first value.
    val uiState by model.uiState.collectAsLifecycleState(CoinPurchaseUiState())

    // Only the oldest pending event is handled; it is consumed once handled.
    val event = uiState.events.firstOrNull()
    if (event != null) {
        // This runs during composition, so each handled event is consumed at once; otherwise every
        // recomposition would call its callback again. Consuming it lets the next queued event run
        // on a later recomposition.
        when (event) {
            is CoinPurchaseEvent.Error -> {
                onError(event.error)
                model.consumeEvent(event)
            }
            is CoinPurchaseEvent.ReserveRequestSucceeded -> {
                onPurchaseSucceeded(event.purchaseItem, event.reserveResult)
                model.consumeEvent(event)
            }
            CoinPurchaseEvent.ReserveIOFailed -> {
                onPurchaseIOError()
                model.consumeEvent(event)
            }
            CoinPurchaseEvent.ReserveRequestFailed -> {
                onPurchaseRequestFailed()
                model.consumeEvent(event)
            }
            // The dialog event stays pending until the dialog is closed.
            is CoinPurchaseEvent.ShowChargeMessageDialog -> {
                // The dialog is recomposed while this event stays first, so any events queued
                // behind it wait until the dialog is closed.
                ChargeMessageDialog(event.message, { model.consumeEvent(event) })
            }
            is CoinPurchaseEvent.SendCoinPurchase -> {
                onSendCoinPurchase(event.item)
                model.consumeEvent(event)
            }
            is CoinPurchaseEvent.SendFirstCoinPurchase -> {
                onSendFirstCoinPurchase(event.item)
                model.consumeEvent(event)
            }
        }
    }

    CoinPurchaseView(
        shortageInfo = uiState.shortageInfo,
        recommendCoinItem = uiState.recommendCoinItem,
        isPurchaseInProgress = isPurchaseInProgress,
        banner = uiState.banner,
        coinTablePopularItems = uiState.coinTablePopularItems,
        coinTableItems = uiState.coinTableItems,
        campaign = uiState.campaign,
        onBackButtonClick = onBackButtonClick,
        onClickPurchaseButton = onClickPurchaseButton,
        onClickRecommendPurchaseButton = onClickRecommendPurchaseButton,
        onClickOfferwallButton = onClickOfferwallButton,
        onClickBanner = onClickBanner,
        onClickSettlementButton = onClickSettlementButton,
        onClickPayLowButton = onClickPayLowButton
    )

    // This is added after the view, so it is also shown when the view draws nothing because the
    // coin table is still empty.
    if (uiState.isLoading) {
        LoadingContent()
    }
}

@Composable
fun CoinPurchaseView(
    shortageInfo: CoinPurchaseUiState.ShortageInfo,
    recommendCoinItem: BillingCoinItem?,
    isPurchaseInProgress: Boolean,
    banner: BannerData?,
    coinTablePopularItems: List<BillingCoinItem>,
    coinTableItems: List<BillingItem>,
    campaign: CoinPurchaseUiState.PurchaseCampaign?,
    onBackButtonClick: () -> Unit,
    onClickPurchaseButton: (BillingItem) -> Unit,
    onClickRecommendPurchaseButton: (BillingCoinItem) -> Unit,
    onClickOfferwallButton: () -> Unit,
    onClickBanner: (BannerData?) -> Unit,
    onClickSettlementButton: () -> Unit,
    onClickPayLowButton: () -> Unit
) {
    // With no coin table items nothing is drawn, not even the header with its back button. The
    // loading overlay is still added by the caller.
    if (coinTableItems.isEmpty()) {
        return
    }

    // The same state is shared by the header, the impression modifier and the list, so all three
    // see the same scroll position.
    val listState = rememberLazyListState()

    Column(
        modifier = Modifier
            .background(color = MangaBg01)
    ) {
        Header(listState, onBackButtonClick)

        LazyColumn(
            modifier = Modifier
                .impression(listState)
                .fillMaxWidth(),
            state = listState
        ) {
            // This slot is always added, even when it is hidden, so the list keeps the same item
            // count whether or not the info is shown.
            item {
                if (shortageInfo.isShow) {
                    CoinShortageInfo(
                        shortageInfo = shortageInfo,
                        purchaseCampaign = campaign,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }

            item {
                if (recommendCoinItem != null) {
                    RecommendPurchaseSection(
                        item = recommendCoinItem,
                        onClickRecommendPurchaseButton = onClickRecommendPurchaseButton,
                        onClickOfferwallButton = onClickOfferwallButton,
                        isPurchaseInProgress = isPurchaseInProgress,
                    )
                }
            }

            // Unlike the other sections, this item is left out when there are no popular items, so
            // the items after it move up one index.
            if (coinTablePopularItems.isNotEmpty()) {
                item {
                    PopularCoinSection(
                        items = coinTablePopularItems,
                        isPurchaseInProgress = isPurchaseInProgress,
                        onClickPurchaseButton = onClickPurchaseButton,
                        onClickRecommendPurchaseButton = onClickRecommendPurchaseButton,
                    )
                }
            }

            item {
                if (banner != null) {
                    EventAreaForCoinPurchase(
                        imagePath = banner.imagePath,
                        onClickBanner = { onClickBanner(banner) },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }

            // The list, spacer and both buttons share one item and scroll as one block.
            item {
                CoinPurchaseList(
                    coinItems = coinTableItems,
                    isPurchaseInProgress = isPurchaseInProgress,
                    onClickPurchaseButton = onClickPurchaseButton,
                )
                Spacer(modifier = Modifier.height(16.dp))
                SettlementButton { onClickSettlementButton() }
                PayLowButton { onClickPayLowButton() }
            }
        }
    }
}

@Composable
fun CoinShortageInfoCampaignTitle(campaign: CoinPurchaseUiState.PurchaseCampaign) {
    // Both campaign titles use the same top padding and height, so switching campaign type does
    // not move the layout.
    val modifier = Modifier
        .padding(top = dimensionResource(R.dimen.coin_purchase_shortage_cp_top_margin))
        .height(dimensionResource(R.dimen.coin_purchase_shortage_cp_top_height))

    when (campaign) {
        is CoinPurchaseUiState.PurchaseCampaign.FirstChargeCampaign -> {
            FirstChargeCampaignTitleText(modifier)
        }
        is CoinPurchaseUiState.PurchaseCampaign.CashBackCampaign -> {
            CashBackCampaignTitleText(modifier, campaign.rate)
        }
    }
}
