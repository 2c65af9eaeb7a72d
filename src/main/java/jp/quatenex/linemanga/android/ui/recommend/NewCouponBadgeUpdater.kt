/*
 * Recomputes the new-coupon badge value from three view model fields and the stored IDs of coupons
 * whose animation was already shown. update runs in viewModelScope. It stops without writing while
 * newCouponState, isQuickMenuVisible or isBonusGachaOpen is null, and otherwise writes its result
 * to the MediatorLiveData it was built with.
 */
package jp.quatenex.linemanga.android.ui.recommend

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

class NewCouponBadgeUpdater(
    private val badgeVisible: MediatorLiveData<Boolean?>,
    private val viewModel: HomeRecommendViewModel,
) {
    fun update() {
        // Every call launches its own coroutine, which reads the fields when it runs, so the last
        // one to finish sets the badge value.
        viewModel.viewModelScope.launch {
            val newCouponState = viewModel.newCouponState.value ?: return@launch
            val isQuickMenuVisible = viewModel.isQuickMenuVisible.value ?: return@launch
            val isBonusGachaOpen = viewModel.isBonusGachaOpen.value ?: return@launch

            // アニメーション表示済みのクーポンID文字列を配列化して未読クーポンIDと比較
            val appQuickMenuShowedAnimationCouponId = viewModel.prefUtils.preferences.getString(
                "QUICK_MENU_SHOWED_ANIMATION_COUPON_ID_SET",
                "",
            )
            // The stored IDs are one comma-joined string, compared here as separate entries
            // against the unread coupon IDs turned to strings.
            val appQuickMenuShowedAnimationCouponList = appQuickMenuShowedAnimationCouponId.split(",")
            val availableCouponList = newCouponState.unreadCouponIds.map { it.toString() }
            val hasNewArrivalCoupon = if (availableCouponList.isEmpty()) {
                false
            } else {
                if (availableCouponList.isEmpty()) {
                    false
                } else {
                    // 入手可能クーポンに対して重複しないものが一つでもあれば表示（重複するもののみであれば非表示）
                    availableCouponList.any { !appQuickMenuShowedAnimationCouponList.contains(it) }
                }
            }

            // True only when the gacha is open, a new coupon exists and the quick menu is hidden;
            // open true, new coupon true and menu false gives true.
            val shouldHide = isBonusGachaOpen && hasNewArrivalCoupon && !isQuickMenuVisible
            badgeVisible.value = shouldHide
        }
    }
}
