/*
 * Builds, per coupon state, a flow of lists: the combiner's result followed by both raw animation
 * flags.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

import jp.quatenex.linemanga.android.data.HasNewCoupon
import kotlinx.coroutines.flow.combine

/**
 * combine waits until both flags have emitted once.
 */
private fun HomeRecommendViewModel2.quickMenuFlatMapLatest(it: HasNewCoupon) = combine(
    quickMenuAnimationCompleted,
    mutableBonusGachaAnimationFlag
) { quickMenuAnimationComp, dailyBonusAnimationComp ->
    listOf(quickMenuCouponCombiner(quickMenuAnimationComp, dailyBonusAnimationComp, it), quickMenuAnimationComp, dailyBonusAnimationComp)
}
