/*
 * Renders the periodic bulk-purchase screen from the view model's UI state as a header, an item
 * list and a footer with totals and a purchase button. Each recomposition reads uiState.value
 * once, and every flag and total is derived from that one snapshot. User actions go back to the
 * view model as lambdas. The purchase button launches a coroutine in viewModelScope that runs
 * PeriodicGarriFenViewModelOnClickFooterPurchaseButton1.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.GarriFenFooter
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.GarriFenFooterState
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.GarriFenHeader
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.GarriFenHeaderState
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.GarriFenListHeaderState
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.CampaignInfoBarState
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.PeriodicGarriFenItemList
import jp.quatenex.linemanga.android.ui_core.compose.colors.backgroundColor
import kotlin.Unit

/**
 * Implements a composable (PaddingValues) -> Unit, so an instance can be passed wherever content
 * taking padding is expected; the same listState goes to both the header and the item list.
 */
internal class PeriodicGarriFenScreenContent(
    private val listState: LazyListState,
    private val onCloseClick: () -> Unit,
    private val viewModel: PeriodicGarriFenViewModel,
    private val uiState: State<PeriodicGarriFenUiState>
) : @Composable (PaddingValues) -> Unit{

    /**
     * p1 is the padding handed in by the caller and is applied to the outer Column.
     */
    @Composable
    override fun invoke(p1: PaddingValues) {
        // 画面内容の取得と描画
        val currentState = uiState.value
        // Feeds the header's isSelectedToLimit, which drives the select-all toggle.
        val hasReachedLimit = currentState.isSelectionLimitReached()
        // Checks every loaded item, not just the selected ones; a null periodicCoinback counts as
        // false through the == true comparison. A true result shows the coin-back notice bar.
        val containsCoinback = currentState.sortedBookList.any { item ->
            item.periodicCoinback?.isPaidOnlyCoinBack == true
        }
        // Padding is applied before background, so the background colour fills only the area
        // inside the padding.
        Column(modifier = Modifier.padding(p1).background(backgroundColor())) {
            // The promotion area is always off here: hidden, zero reward count and a no-op click.
            // Both header states pass isPeriodic = true.
            GarriFenHeader(
                Modifier,
                listState,
                GarriFenHeaderState(
                    isSelectedToLimit = hasReachedLimit,
                    isPeriodic = true,
                    onClickBackButton = onCloseClick,
                    onClickSelectedToggle = { viewModel.toggleAllItemSelecting() },
                    campaignInfoBarState = CampaignInfoBarState(
                        isShowCoinBackNoticeBar = containsCoinback,
                        isShowPromotionInfoArea = false,
                        promotionRewardCount = 0,
                        onClickCoinBackNoticeBar = { viewModel.showCampaignNoticeDialog() },
                        onClickPromotionInfoBar = {},
                    ),
                    garriFenListHeaderState = GarriFenListHeaderState(
                        listCount = currentState.totalItemCount,
                        onClickSortType = { viewModel.changeBookListSortType() },
                        isPeriodic = true,
                        sortType = currentState.sortTypeBookList,
                    )
                )
            )
            // Box stacks its children, so the footer is drawn over the item list rather than below
            // it.
            Box {
                // Scrolling to the end calls fetchBookList(false), and row taps go through the
                // toggleItemSelecting helper.
                PeriodicGarriFenItemList(
                    uiState = currentState,
                    onLoadMore = { viewModel.fetchBookList(false) },
                    onClickRow = { toggleItemSelecting(viewModel, it) },
                    sendImpEvent = { viewModel.sendListItemsImpressionEvent(it) },
                    listState = listState,
                )
                // The purchase button is enabled once at least one book is selected. For example,
                // two selected books priced regular 100 and 120 and selling 90 and 120, where the
                // first has a coupon price of 80, give a regular total of 220 and a selling total
                // of 200. Coupon text and value need a purchasable coupon and a non-null coupon
                // list; otherwise both are null. getMostEffectiveCoupon is computed separately for
                // each of the two fields.
                GarriFenFooter(
                    Modifier,
                    GarriFenFooterState(
                        isPeriodic = true,
                        isPurchasable = currentState.selectedBooks.isNotEmpty(),
                        totalRegularPrice = currentState.selectedBooks.values.sumOf { it.regularPrice },
                        totalSellingPrice = currentState.selectedBooks.values.sumOf {
                            // A coupon discount price replaces the book's selling price; without
                            // discount info the selling price is used.
                            currentState.getCouponDiscountInfo(it)?.price ?: it.sellingPrice
                        },
                        checkedBookCount = currentState.selectedBooks.size,
                        totalBookCount = currentState.countPurchasableBooks(),
                        shortageCoinForRewardGain = 0,
                        rewardRate = null,
                        rewardCoin = currentState.getTotalCoinbackAmount(),
                        isShowRewardPrefix = currentState.selectedBooks.values.any {  item ->
                            item.periodicCoinback?.isPaidOnlyCoinBack == true },
                        couponInfoText = if (
                            currentState.isCouponPurchasable() &&
                            currentState.garriFenCouponList != null)
                            currentState.garriFenCouponList
                                .getMostEffectiveCoupon(currentState.getSelectedBookList())
                                ?.discountInfo
                                ?.discountInfoText else null,
                        couponDiscountValue = if (
                            currentState.isCouponPurchasable() &&
                            currentState.garriFenCouponList != null)
                            currentState.garriFenCouponList
                                .getMostEffectiveCoupon(currentState.getSelectedBookList())
                                ?.discountInfo
                                ?.discountInfo
                        else null,
                    )
                ) { viewModel.viewModelScope.launch { PeriodicGarriFenViewModelOnClickFooterPurchaseButton1(viewModel).invoke() } }
            }
        }
    }
}
