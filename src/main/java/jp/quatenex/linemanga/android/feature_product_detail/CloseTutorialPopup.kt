package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.update

/**
 * Closes the tutorial popup.
 *
 * Emits `ShowGiftTicketReceivePopup` if the gift ticket had a "current count changed"
 * value, then recomputes `bottomButtons`. If the new bottom buttons carry a
 * charge-boost item and the stored flag read at the start was set, the flag is
 * written again through [prefUtils].
 */
internal suspend fun ProductDetailViewModel.closeTutorialPopup() {
    // A missing or zero count emits no gift popup.
    val currentCountChanged = productDetail?.giftTicket?.currentCountChanged ?: 0
    val additionalEvents =
        if (currentCountChanged > 0) {
            listOf(ProductDetailUiEvent.ShowGiftTicketReceivePopup(currentCountChanged))
        } else {
            emptyList()
        }
    // Read before the state update: 0 if the tutorial was already marked shown, 1 otherwise.
    val doNotShowCount = if (prefUtils.getBoolean("PREF_KEY_CHARGE_BOOST_TOOLTIP_SHOWN")) 0 else 1
    val bmBar = extractBmBar(productDetail, uiState.value.episodeList?.integratedBookList)
    // extractBottomButtons suspends, so it runs before the state update.
    val newBottomButtons = extractBottomButtons(
        uiState.value.currentTabIsPeriodic,
        !productDetail?.recommends.isNullOrEmpty(),
        productDetail?.chargeBoostItem,
        bmBar,
        uiState.value.episodeList?.integratedBookList
    )
    uiStateFlow.update { state ->
        // The gift popup goes ahead of events already queued.
        state.copy(
            events = additionalEvents + state.events,
            bottomButtons = newBottomButtons
        )
    }
    val bottomButtons = uiState.value.bottomButtons
    // Both charge-boost variants behave the same. The flag is written only when it was already
    // true, so a false flag stays false here.
    if (bottomButtons is BottomButtons.ChargeBoost) {
        if (bottomButtons.chargeBoostItem != null && doNotShowCount == 0) {
            prefUtils.putBoolean("PREF_KEY_CHARGE_BOOST_TOOLTIP_SHOWN", true)
        }
    } else if (bottomButtons is BottomButtons.ChargeBoostWithBMBar) {
        if (bottomButtons.chargeBoostItem != null && doNotShowCount == 0) {
            prefUtils.putBoolean("PREF_KEY_CHARGE_BOOST_TOOLTIP_SHOWN", true)
        }
    }
}
