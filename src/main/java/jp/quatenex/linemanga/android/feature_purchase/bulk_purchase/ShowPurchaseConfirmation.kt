package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.data.purchase.GarriFenCalculatePromotionCoinBackError
import jp.quatenex.linemanga.android.data.purchase.GarriFenNoDataError
import jp.quatenex.linemanga.android.feature_purchase.CouponSelectorItem
import jp.quatenex.linemanga.android.feature_purchase.PurchaseConfirmDialogState
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Gathers coupon, balance and coin-back data, then opens the confirm dialog and logs its
 * impression. A missing balance throws GarriFenNoDataError, and a null coin-back result throws
 * GarriFenCalculatePromotionCoinBackError. On those paths isCouponLoading stays true here.
 */
internal suspend fun PeriodicGarriFenViewModel.showPurchaseConfirmation(
    isAfterCharge: Boolean
) {
    // state の状態をローディング状態にしておく
    mutableUiState.update { it.copy(isCouponLoading = true) }

    // ダイアログ表示用の値を集めるため、クーポンと残高チェックをここで行う
    withContext(defaultDispatcher) {
        // Coupon state is refreshed before the dialog values below are read from uiState.
        updateCouponState()
    }
    val balanceData = garriFenRepository.getCoinBalance().first()
        ?: throw GarriFenNoDataError()
    // A null promotion is allowed, and the calculation then receives a null promotionId.
    val promotion = garriFenRepository.getPromotionGarriFenStore(productId).first()
    val coinback = promotionCalculationRepository.calculatePromotion(
        productId = productId,
        promotionId = promotion?.promotionId,
        selectedBooks = mutableUiState.value.getSelectedBookList()
    ).first()
        ?: throw GarriFenCalculatePromotionCoinBackError()

    // When coupons are purchasable, a coupon already chosen in the previous dialog state is kept;
    // otherwise the first enabled coupon is used. When coupons are not purchasable,
    // NoUseCouponItem is always forced.
    mutableUiState.update {
        it.copy(isCouponLoading = false,
            showingPurchaseConfirmDialogState = PurchaseConfirmDialogState(
                true,
                productId = productId,
                title = "",
                purchaseBookList = it.getSelectedBookList(),
                totalCoinBalance = balanceData.totalCoin,
                paidCoinBalance = balanceData.paidCoin,
                chargeFreeCoinBalance = balanceData.bonusCoin,
                coinbackAmount = coinback.coinbackAmount,
                isAfterToneCharge = isAfterCharge,
                isShowChargeFreeToneCount = coinback.isPaidCoinPromotion ||
                        it.getSelectedBookList()
                            .any { book -> book.periodicCoinback?.isPaidOnlyCoinBack == true },
                isShowCoinback = it.getTotalCoinbackAmount() > 0,
                couponList = it.getEnabledCouponList(),
                initialCouponSelectorItem = it.getEnabledCouponList().firstOrNull()?.let { percentCoupon ->
                    CouponSelectorItem.CouponPercentItem(percentCoupon)
                },
                selectedCouponItem = it.getEnabledCouponList().firstOrNull()?.let { percentCoupon ->
                    CouponSelectorItem.CouponPercentItem(percentCoupon)
                }.let { initialItem ->
                    if (it.isCouponPurchasable()) { it.showingPurchaseConfirmDialogState?.selectedCouponItem ?: initialItem }
                    else { CouponSelectorItem.NoUseCouponItem }
                },
                promotionInfo = promotion
            )
        )
    }

    // This is read after the update, so it matches the coupon list the dialog shows.
    val hasCoupon = mutableUiState.value.getEnabledCouponList().isNotEmpty()
    val screenProductId = productId
    // The extra screen view is sent only when the dialog opens right after a coin charge.
    if (isAfterCharge) {
        LineAnalyticsUtil.sendScreenView("coin_charge_popup_2")
        WebtoonAnalytics.sendScreenView("coin_charge_popup_2")
    }
    val lineParams = LineAnalyticsUtil.ParamBuilder()
    lineParams.putValue("screen", "popup_periodic_bulk_purchase")
    lineParams.putValue("menu", "popup_periodic_bulk_purchase")
    lineParams.putValue("product_id", screenProductId)
    lineParams.putHasCoupon(hasCoupon)
    lineParams.putPeriodic(true)
    LineAnalyticsUtil.sendImpression(lineParams.params)
    val webtoonParams = WebtoonParamBuilder()
    webtoonParams.productId(screenProductId)
    webtoonParams.hasCoupon(hasCoupon)
    webtoonParams.periodic(true)
    WebtoonAnalytics.sendLog(
        WebtoonAnalytics.createLogConfig(
            "popup_periodic_bulk_purchase", "popup_periodic_bulk_purchase", null, "IMPRESSION"
        ),
        webtoonParams,
        false
    )
}
