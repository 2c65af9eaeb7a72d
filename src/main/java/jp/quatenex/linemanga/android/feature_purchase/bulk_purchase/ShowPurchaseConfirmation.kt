/*
 * Builds the bulk-purchase confirm dialog for the periodic and the book screens. Each version sets
 * a loading flag, reads the coin balance, computes the coin-back of the selected books, and then
 * swaps the flag for a filled PurchaseConfirmDialogState. After that it logs impressions to both
 * analytics backends. The periodic version is a suspend function and rethrows, so its caller
 * decides where errors go. The book version launches its own coroutine with exceptionHandler. On a
 * throw, the loading flag is cleared only if the error reaches a handler such as
 * showPurchaseConfirmationExceptionHandler.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.data.purchase.GarriFenCalculatePromotionCoinBackError
import jp.quatenex.linemanga.android.data.purchase.GarriFenNoDataError
import jp.quatenex.linemanga.android.data.PromotionInfo
import jp.quatenex.linemanga.android.feature_purchase.CouponSelectorItem
import jp.quatenex.linemanga.android.feature_purchase.PurchaseConfirmDialogState
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update

/**
 * Gathers coupon, balance and coin-back data, then opens the confirm dialog and logs its
 * impression. A missing balance throws GarriFenNoDataError, and a null coin-back result throws
 * GarriFenCalculatePromotionCoinBackError. On those paths isCouponLoading stays true here.
 */
internal suspend fun PeriodicGarriFenViewModel.showPurchaseConfirmation(
    isAfterCharge: Boolean
) {
    // state の状態をローディング状態にしておく
    mutableUiState.update { it.copy(isInLoadingPurchaseConfirmation = true) }

    // ダイアログ表示用の値を集めるため、残高チェックをここで行う (the coupon list in uiState comes with each fetched page)
    val balanceData = commonGarriFenRepository.getCoinBalance().first()
        ?: throw GarriFenNoDataError()
    // The promotion is read fresh from the repository for this product. A null result is allowed
    // and only leaves couponId null in the calculation below.
    val promotion: PromotionInfo? = commonGarriFenRepository.getPromotionGarriFenStore(productId).first()
    // Coin-back is computed against the selection in state at this moment. A later change to the
    // selection is not reflected in this dialog until the dialog is rebuilt.
    val coinback = promotionCalculationRepository.calculatePromotion(
        productId = productId,
        couponId = promotion?.promotionId,
        bookList = mutableUiState.value.getSelectedBookList()
    ).first()
        ?: throw GarriFenCalculatePromotionCoinBackError()

    mutableUiState.update {
        // The coupon selection keeps an item the user already chose in an open dialog, for example
        // when returning after a charge, and falls back to the first enabled coupon. When coupons
        // are not purchasable it is forced to NoUseCouponItem. The balloon uses the state's total
        // coin-back and not the amount calculated above.
        it.copy(isInLoadingPurchaseConfirmation = false,
            showingPurchaseConfirmDialogState = PurchaseConfirmDialogState(
                true,
                productId = productId,
                title = "",
                purchaseBookList = it.getSelectedBookList(),
                ownCoin = balanceData.totalCoin,
                purchasedCoin = balanceData.paidCoin,
                bonusCoin = balanceData.bonusCoin,
                _coinBackAmount = coinback.coinbackAmount,
                isAfterCharge = isAfterCharge,
                hasPaidCoinOnlyCampaign = coinback.isPaidCoinPromotion ||
                        it.getSelectedBookList()
                            .any { book -> book.periodicCoinback?.isPaidOnlyCoinBack == true },
                _isShowCoinBackBalloon = it.getTotalCoinbackAmount() > 0,
                coupons = it.getEnabledCouponList(),
                defaultCouponItem = it.getEnabledCouponList().firstOrNull()?.let { percentCoupon ->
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

    // This is read after the update, so the logged flag matches the coupon list that was just put
    // in the dialog.
    val hasCoupon = mutableUiState.value.getEnabledCouponList().isNotEmpty()
    val screenProductId = productId
    // The charge popup screen view is sent only when the dialog reopens after a coin charge. It
    // comes before the regular impression.
    if (isAfterCharge) {
        LineAnalyticsUtil.sendScreenView("coin_charge_popup_2")
        WebtoonAnalytics.logScreen("coin_charge_popup_2")
    }
    val lineParams = LineAnalyticsUtil.ParamBuilder()
    lineParams.putValue("screen", "popup_periodic_bulk_purchase")
    lineParams.putValue("menu", "popup_periodic_bulk_purchase")
    lineParams.putValue("product_id", screenProductId)
    lineParams.put("has_coupon", hasCoupon)
    lineParams.put("is_periodic", true)
    LineAnalyticsUtil.sendImpressionEvent(lineParams.params)
    // These mirror the LINE parameters above, so the two analytics backends receive the same
    // screen, product and flags.
    WebtoonAnalytics.logImpression("popup_periodic_bulk_purchase", "popup_periodic_bulk_purchase") {
        productId(screenProductId)
        putParam(hasCoupon, "has_coupon")
        putParam(true, "is_periodic")
    }
}

/**
 * Book screen counterpart: gathers the balance and the coin-back of the selected books, then opens
 * the confirm dialog. Runs in viewModelScope; failures go to the view model's exception handler.
 */
internal fun BookGarriFenViewModel.showPurchaseConfirmation(
    isAfterCharge: Boolean
) {
    // A throw from the balance or coin-back step skips everything after it, including both
    // analytics events, and goes to exceptionHandler.
    viewModelScope.launch(exceptionHandler) {
        mutableUiState.update { it.copy(isInLoadingPurchaseConfirmation = true) }
        val balanceData = commonGarriFenRepository.getCoinBalance().first()
            ?: throw GarriFenNoDataError()
        // Unlike the periodic version, the promotion comes from state and not from the repository,
        // so it is only as fresh as the last load.
        val promotion = mutableUiState.value.promotionInfo
        val selectedBooks = mutableUiState.value.selectedBookList
        // A null productId becomes an empty string here and in the dialog state.
        val coinback = promotionCalculationRepository.calculatePromotion(
            productId = productId.orEmpty(),
            couponId = promotion?.promotionId,
            bookList = selectedBooks
        ).first()
            ?: throw GarriFenCalculatePromotionCoinBackError()
        mutableUiState.update {
            val coupons = it.enabledCoupons
            // The first enabled coupon, wrapped as a percent item, is both the default and the
            // fallback selection. It is null when there are no coupons.
            val initialItem = coupons.firstOrNull()?.let { coupon -> CouponSelectorItem.CouponPercentItem(coupon) }
            it.copy(isInLoadingPurchaseConfirmation = false,
                showingPurchaseConfirmDialogState = PurchaseConfirmDialogState(
                    false,
                    productId = productId.orEmpty(),
                    title = it.product?.name ?: "",
                    purchaseBookList = selectedBooks,
                    ownCoin = balanceData.totalCoin,
                    purchasedCoin = balanceData.paidCoin,
                    bonusCoin = balanceData.bonusCoin,
                    _coinBackAmount = it.rewardPromotionInfo.calcCoinbackAmount(coinback),
                    isAfterCharge = isAfterCharge,
                    hasPaidCoinOnlyCampaign = coinback.isPaidCoinPromotion ||
                            selectedBooks.any { book -> book.periodicCoinback?.isPaidOnlyCoinBack == true },
                    _isShowCoinBackBalloon = coinback.coinbackAmount > 0,
                    coupons = coupons,
                    defaultCouponItem = initialItem,
                    selectedCouponItem = it.showingPurchaseConfirmDialogState?.selectedCouponItem ?: initialItem,
                    promotionInfo = promotion
                )
            )
        }
        if (isAfterCharge) {
            LineAnalyticsUtil.sendScreenView("coin_charge_popup_2")
            WebtoonAnalytics.logScreen("coin_charge_popup_2")
        }
        val lineParams = LineAnalyticsUtil.ParamBuilder()
        lineParams.putValue("screen", "popup_bulk_purchase")
        lineParams.putValue("menu", "popup_bulk_purchase")
        // The raw productId is passed here, not the orEmpty value used in the dialog state.
        lineParams.putValue("product_id", productId)
        lineParams.put("has_coupon", mutableUiState.value.enabledCoupons.isNotEmpty())
        LineAnalyticsUtil.sendImpressionEvent(lineParams.params)
        // Only the product id goes to this backend, so has_coupon is logged to LINE analytics
        // alone.
        WebtoonAnalytics.logImpression("popup_bulk_purchase", "popup_bulk_purchase") {
            productId(productId)
        }
    }
}
