/*
 * Reads the current coupon status into the view model, logging any failure as a warning instead of
 * throwing.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlinx.coroutines.flow.first

internal suspend fun HomeRecommendViewModel2.fetchCouponStatus() {
	runCatching {
		mutableNewCoupon.value = recommendRepository.getCouponStatus().first()
		// Reset only after a successful read.
		quickMenuAnimationCompleted.value = false
	}.onFailure { error ->
		NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, error, "fetchCouponStatus failed")
	}
}
