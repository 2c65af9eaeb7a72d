/*
 * Builds the bulk-purchase screen body as a composable function object that takes scaffold-style
 * padding and lays out a header above a box holding the book list and a footer. Each composition
 * reads the current UI state once and derives three display states from it: header and
 * campaign-bar flags, list-header sort data, and footer price, coupon and reward figures. User
 * actions go back to the view model through stored action objects, references or lambdas. Work
 * that must outlive a single frame is launched in the view model's coroutine scope.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.garrifen.GarriFenViewModelAction
import jp.quatenex.linemanga.android.data.PromotionProgress
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.BookGarriFenItemList
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.GarriFenFooter
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.GarriFenFooterState
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.GarriFenHeader
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.GarriFenHeaderState
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.GarriFenListHeaderState
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.CampaignInfoBarState
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaBg01

/**
 * Implementing the composable function type lets an instance be passed wherever content taking
 * PaddingValues is expected, with its dependencies fixed at construction.
 */
internal class BookGarriFenScreenContent(
    private val listState: LazyListState,
    private val onCloseAction: () -> Unit,
    private val viewModel: BookGarriFenViewModel,
    private val uiState: State<BookGarriFenUiState>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override operator fun invoke(paddingValues: PaddingValues) {
        Column(
            modifier =
            Modifier
                .padding(paddingValues)
                .background(color = mangaBg01),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Reading value inside composition subscribes this scope, so every state change
            // re-runs all derivations below. The local shadows the constructor property.
            val uiState = uiState.value

            val isSelectionFull = uiState.isSelectionFull
            // Remembering with viewModel as key keeps one action instance across recompositions. A
            // new one is made only when the view model changes.
            val onClickSelectedToggle = remember(viewModel) { GarriFenViewModelAction(viewModel, 0) }
            val rewardPromotionInfo = uiState.rewardPromotionInfo

            val erowmanPurchaseBookList = rewardPromotionInfo.purchaseBookList
            val rewardPromotion = rewardPromotionInfo.promotionInfo
            // True if any purchased book's periodic coin back is paid-only, or if the promotion
            // itself reports paid-only. A null coin back or promotion counts as false.
            val hasPaidOnlyCoinBack =
                erowmanPurchaseBookList.any { it.periodicCoinback?.isPaidOnlyCoinBack == true }
                        || rewardPromotion?.isPaidOnlyCoinBack() == true
            val rewardEntryCount = rewardPromotionInfo.rewardEntryCount
            // The promotion info area needs at least two reward entries. One entry keeps it
            // hidden, while two or more show it along with the count.
            val campaignInfoBarState = CampaignInfoBarState(
                isShowCoinBackNoticeBar = hasPaidOnlyCoinBack,
                isShowPromotionInfoArea = rewardEntryCount >= 2,
                promotionRewardCount = rewardEntryCount,
                onClickCoinBackNoticeBar = { showCampaignNoticeDialogRef(viewModel) },
                onClickPromotionInfoBar = { showAppliedCampaignsDialogRef(viewModel) }
            )
            val listHeaderState = GarriFenListHeaderState(
                listCount = uiState.sortedBookList.size,
                onClickSortType = remember(viewModel) { GarriFenViewModelAction(viewModel, 1) },
                isPeriodic = false,
                sortType = uiState.sortTypeBookList
            )
            val headerState = GarriFenHeaderState(
                isSelectedToLimit = isSelectionFull,
                isPeriodic = false,
                onClickBackButton = onCloseAction,
                onClickSelectedToggle = onClickSelectedToggle,
                campaignInfoBarState = campaignInfoBarState,
                garriFenListHeaderState = listHeaderState
            )
            GarriFenHeader(
                modifier = Modifier,
                listState = listState,
                state = headerState
            )

            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // Row clicks, paging and impressions all route to the view model. Impressions are
                // launched in viewModelScope, so they run tied to the view model rather than the
                // composition.
                BookGarriFenItemList(
                    uiState = uiState,
                    onLoadMore = viewModel::fetchBookList,
                    onClickRow = { bookSelectionRef(viewModel, it) },
                    sendImpEvent = { viewModel.viewModelScope.launch { viewModel.sendListItemsImpressionEvent(it) } },
                    listState = listState,
                )

                val selectedBookList = uiState.selectedBookList
                val selectedBooks = uiState.selectedBooks
                val hasSelection = selectedBooks.isNotEmpty()
                // The regular total sums over selectedBookList, whereas hasSelection and the
                // checked count come from selectedBooks.
                val regularPrice = selectedBookList.sumOf { it.regularPrice }

                val coupons = uiState.garriFenCouponList
                // When rewards are available, the coupon list picks the price. If that list is
                // null, the plain sum of selling prices is used, the same as the else branch. For
                // example, books priced 300 and 200 with no coupon list give 500.
                val sellingPrice = if (uiState.isRewardAvailable) {
                    val (price, _) = coupons?.getMostEffectiveCouponAndPrice(selectedBookList)
                        ?: Pair(selectedBookList.sumOf { it.sellingPrice }, null)
                    price
                } else {
                    selectedBookList.sumOf { it.sellingPrice }
                }

                val selectedBookCount = selectedBooks.size
                val buyableBooksCount = uiState.countBuyableBooks()
                // The next reward tier is found from the purchase total price, but the shortfall
                // is measured against the selling price total and clamped at zero. A tier of 1000
                // with 700 sold gives 300, and 1200 sold gives 0. No promotion or no next tier
                // also gives 0.
                val shortCoins = rewardPromotion?.findNextRewardInfo(
                    rewardPromotionInfo.getPurchaseTotalPrice()
                )?.let {
                    maxOf(0, it.salesMoreThan - rewardPromotionInfo.getSellingPriceTotal())
                } ?: 0
                // Null when there is no promotion.
                val rate = rewardPromotion?.promotionRate(
                    rewardPromotionInfo.getSellingPriceTotal(),
                    rewardPromotionInfo.getEnabledBooksPrice(),
                    erowmanPurchaseBookList.size
                )
                val reward = rewardPromotionInfo.totalReward
                val erowmanPurchaseBookListSize = erowmanPurchaseBookList.size
                // The prefix needs all three conditions: more than one purchased book, progress at
                // MAX_RATE, and a paid-only coin back.
                val isShowRewardPrefix = erowmanPurchaseBookListSize > 1
                        && rewardPromotionInfo.getPromotionProgress() == PromotionProgress.MAX_RATE
                        && hasPaidOnlyCoinBack

                // No coupon is shown without reward availability or without a coupon list, which
                // leaves both coupon fields in the footer null.
                val mostEffectiveCoupon = if (uiState.isRewardAvailable) {
                    coupons?.getMostEffectiveCoupon(selectedBookList)
                } else {
                    null
                }

                val footerState = GarriFenFooterState(
                    isPeriodic = false,
                    isPurchasable = hasSelection,
                    totalRegularPrice = regularPrice,
                    totalSellingPrice = sellingPrice,
                    checkedBookCount = selectedBookCount,
                    totalBookCount = buyableBooksCount,
                    shortageCoinForRewardGain = shortCoins,
                    rewardRate = rate,
                    rewardCoin = reward,
                    isShowRewardPrefix = isShowRewardPrefix,
                    couponInfoText = mostEffectiveCoupon?.discountInfo?.discountInfoText,
                    couponDiscountValue = mostEffectiveCoupon?.discountInfo?.discountInfo
                )

                GarriFenFooter(
                    modifier = Modifier,
                    state = footerState,
                    onClickPurchaseButton = { viewModel.viewModelScope.launch { FooterPurchaseAction(viewModel).run() } }
                )
            }
        }
    }
}
