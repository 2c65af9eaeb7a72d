/*
 * Rebuilds the home component list so its quick-menu entries carry the view model's current coupon
 * state and unread-coupon badge flag, then publishes that list through the given MediatorLiveData.
 */
package jp.quatenex.linemanga.android.ui.recommend

import androidx.lifecycle.MediatorLiveData
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.ui.recommend.data.HomeRecommendComponentList

internal class ComponentListUpdateLambda(
    private val viewModel: HomeRecommendViewModel,
    private val liveData: MediatorLiveData<HomeRecommendComponentList>,
) {
    suspend fun run() {
        val viewModel = this.viewModel
        // If no component list has been sourced yet, nothing is published.
        val componentList = viewModel.componentsSource.value ?: return
        val coupon = viewModel.newCouponState.value
        // A null badge value counts as hidden.
        val isUnreadCouponCountVisible = viewModel.couponBadgeVisible.value ?: false
        val newItems = componentList.items.map { item ->
            when (item) {
                is HomeRecommendComponentItem.QuickMenu -> {
                    // Only QuickMenu items are replaced with updated copies, and every other item
                    // is kept as the same instance.
                    item.copy(
                        quickMenu = item.quickMenu.copy(couponStatus = coupon),
                        notifyNewCoupon = isUnreadCouponCountVisible
                    )
                }
                else -> item
            }
        }.toList()
        // The list held by componentsSource is changed in place and republished, not replaced by a
        // new list object.
        componentList._items = newItems.toMutableList()
        liveData.value = componentList
    }
}
