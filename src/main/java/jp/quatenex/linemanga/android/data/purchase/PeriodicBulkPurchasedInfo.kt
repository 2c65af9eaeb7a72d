/*
 * Carries the result of a periodic bulk purchase and decides from it whether the reward coin popup
 * should be shown.
 */
package jp.quatenex.linemanga.android.data.purchase

import java.util.Date
import jp.quatenex.linemanga.android.data.api.CouponInfo

data class PeriodicBulkPurchasedInfo(
    val reward: Int,
    val coinBackAmount: Int,
    val bookId: String,
    val periodicCoinBackDate: Date?,
    val isPrivateBrand: Boolean,
    val selectedCouponInfo: CouponInfo? = null
) {
    fun isShowRewardCoinPopup(): Boolean {
        // A positive reward shows the popup only when no coupon with an id is selected; for
        // example, reward 5 with no coupon gives true.
        return reward > 0 && selectedCouponInfo?.id == null
    }

}
