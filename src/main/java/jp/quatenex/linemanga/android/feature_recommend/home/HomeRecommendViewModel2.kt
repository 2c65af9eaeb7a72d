package jp.quatenex.linemanga.android.feature_recommend.home

import jp.quatenex.linemanga.android.data.DailyBonusGachaRewardError
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusResult
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import jp.quatenex.linemanga.android.data.DailyBonusWatchedVideoResult
import jp.quatenex.linemanga.android.data.HasNewCoupon
import jp.quatenex.linemanga.android.data.recommend.RemovableItem
import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendViewModel2.DailyBonusGachaData
import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendViewModel2.RecommendItems
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui_core.log.DailyBonusGachaLogSender
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Decides whether the quick menu should animate for unread coupons that have not been animated yet,
 * and updates the quick menu in the UI state.
 */
private fun HomeRecommendViewModel2.quickMenuCouponCombiner(
    isShownQuickMenuAnimation: Boolean,
    isHomeVisible: Boolean,
    coupon: HasNewCoupon
): Pair<HasNewCoupon, Boolean> {
    val unreadCouponIds = coupon.unreadCouponIds

    // The stored IDs are one comma-joined string, and the default "" splits to a single empty
    // entry, so before anything is saved every unread coupon counts as new.
    val alreadyExistShowAnimationCoupons =
        prefUtils.preferences.getString("QUICK_MENU_SHOWED_ANIMATION_COUPON_ID_SET", "")
            .split(",")
    val newAnimationCouponIds = unreadCouponIds.map { it.toString() }

    // All three must hold. An empty unread list never starts the animation, and once it has been
    // shown it does not start again.
    val shouldStartQuickMenuAnimation = isHomeVisible &&
        newAnimationCouponIds.any { it !in alreadyExistShowAnimationCoupons } &&
        !isShownQuickMenuAnimation

    val quickMenuData =
        findQuickMenuWithCoupon(
            this,
            uiState.value.recommendItems.list,
            coupon,
            shouldStartQuickMenuAnimation
        )

    // With no quick menu found, the state is left as is, but the pair is still returned.
    if (quickMenuData != null) {
        mutableUiState.update {
            it.copy(quickMenuData = quickMenuData)
        }
    }

    return coupon to shouldStartQuickMenuAnimation
}

private suspend fun HomeRecommendViewModel2.cancelDailyBonusGachaRetry() {
    appSharedPreferenceStore.clearLastCheckDate()
}

private suspend fun HomeRecommendViewModel2.emitWatchedVideoResult(
    result: DailyBonusWatchedVideoResult,
    rewardType: String,
    rewardId: String
) {
    mutableUiState.update {
        it.copy(
            dailyBonusGachaData = DailyBonusGachaData(
                url = result.dailyBonusGachaUrl,
                screenType = DailyBonusGachaStatusScreenType.MAIN
            )
        )
    }
    DailyBonusGachaLogSender.sendRewardComplete(rewardType, rewardId)
    appSharedPreferenceStore.clearLastCheckDate()
    // This reads the state set just above, so the retry event carries the MAIN screen type and the
    // new URL.
    uiState.value.dailyBonusGachaData.run {
        retryEvents.emit(DailyBonusGachaStatusResult(this?.screenType?.name, this?.url))
    }
}

private suspend fun HomeRecommendViewModel2.closeDailyBonusGacha(
    isSuccess: Boolean,
    isNeedRegisterWatchedVideo: Boolean,
    rewardType: String,
    rewardId: String
) {
    if (isSuccess) {
        if (!isNeedRegisterWatchedVideo) {
            appSharedPreferenceStore.saveString(rewardType, rewardId)
        }
        dailyBonusRepository.postDailyBonusWatchedVideo()
            .catch {
                NeloUtil.logThrowable(
                    NeloUtil.NeloDebugLevel.WARN,
                    it,
                    "registerWatchedVideo failed"
                )
                subscribeEvents.emit(
                    DailyBonusGachaRewardError(rewardType = rewardType, rewardId = rewardId)
                )
            }
            .collect {
                emitWatchedVideoResult(it, rewardType, rewardId)
            }
    } else {
        // When not successful, the current gacha data is re-emitted unchanged. With no data, both
        // fields are null.
        uiState.value.dailyBonusGachaData.run {
            retryEvents.emit(DailyBonusGachaStatusResult(this?.screenType?.name, this?.url))
        }
    }
}

private fun dailyBonusGachaButtonAnimationEvent(
    isShownButtonAnimation: Boolean,
    isHomeVisible: Boolean,
    isGachaVisible: Boolean
): Boolean {
    return isHomeVisible && isShownButtonAnimation && isGachaVisible
}

@Suppress("SameParameterValue")
private suspend fun HomeRecommendViewModel2.deleteHomeRecommend(index: Int, itemId: String) {
    mutableUiState.update { state ->
        val currentItemList = state.recommendItems.list
        val newItemList = currentItemList.toMutableList()
        // The index must be inside the list, or this throws inside update.
        val current = currentItemList[index]
        val removeItem = (current as? RemovableItem)?.remove(itemId)
        // A RemovableItem replacement stays at the same position. Otherwise the whole item is
        // dropped.
        if (removeItem != null) {
            newItemList.removeAt(index)
            newItemList.add(index, removeItem)
        } else {
            newItemList.remove(current)
        }
        Timber.d("Recommend compose deleteProductItem changed?:${currentItemList != newItemList}")
        state.copy(recommendItems = RecommendItems(newItemList.toList()))
    }
}
