package jp.quatenex.linemanga.android.feature_mymenu

import kotlinx.coroutines.flow.update

// Errors while checking for new coupons are ignored.
internal fun MyMenuViewModel.ignoreHasNewCouponError(e: Throwable) {
}

/**
 * Only the flag is replaced; no event is queued.
 */
internal fun MyMenuViewModel.onHasNewCoupon(value: Boolean) {
    mutableUiState.update { it.copy(showCouponNewBadge = value) }
}
