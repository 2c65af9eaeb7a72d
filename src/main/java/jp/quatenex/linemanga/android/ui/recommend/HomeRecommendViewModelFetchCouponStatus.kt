/*
 * Fetches the first coupon status from the repository and stores it, then hides the quick menu. A
 * failure is only logged and leaves both values as they were.
 */
package jp.quatenex.linemanga.android.ui.recommend

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

fun HomeRecommendViewModel.fetchCouponStatus() {
    viewModelScope.launch {
        try {
            newCouponState.setValue(
                repository.getCouponStatus().first()
            )
            isQuickMenuVisible.setValue(false)
        } catch (throwable: Throwable) {
            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, throwable, "fetchCouponStatus failed")
        }
    }
}
