/*
 * Shows the quick menu and records which coupon ids have already played its animation. The ids are
 * stored under a preference key as one comma-joined string, so listOf(3, 7) becomes "3,7". A null
 * list leaves the stored value unchanged.
 */
package jp.quatenex.linemanga.android.ui.recommend

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun HomeRecommendViewModel.completeQuickMenuAnimation(availableCouponIdList: List<Int>?) {
    viewModelScope.launch {
        isQuickMenuVisible.setValue(true)
        // Remember which coupons have already shown the animation
        availableCouponIdList?.let { couponIdList ->
            prefUtils.preferences.edit()
                .putString(
                    "QUICK_MENU_SHOWED_ANIMATION_COUPON_ID_SET",
                    couponIdList.joinToString(separator = ",")
                )
                .apply()
        }
    }
}
