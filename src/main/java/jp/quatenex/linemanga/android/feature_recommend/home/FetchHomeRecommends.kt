/*
 * Runs the home recommendation fetch for a gender and writes each emitted result into the view
 * model's UI state. The task only reorders its arguments for the private extension, which passes
 * isIgnoreCache as isReplace and isGrandChild as bonusCard. View model hooks bracket the flow, and
 * a boot performance report is sent once it ends.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.MemberActivityType
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Fetches the home sections for the gender. isGrandChild marks a pull refresh, which drives the
 * refresh indicator; isIgnoreCache replaces the cached sections instead of merging into them.
 */
internal suspend fun fetchHomeRecommendsTask(
    viewModel: HomeRecommendViewModel2,
    gender: Gender,
    memberActivityType: MemberActivityType?,
    isGrandChild: Boolean,
    isIgnoreCache: Boolean,
) = viewModel.fetchHomeRecommendsFlow(gender, memberActivityType, isIgnoreCache, isGrandChild)

private suspend fun HomeRecommendViewModel2.fetchHomeRecommendsFlow(
    gender: Gender,
    community: MemberActivityType?,
    isIgnoreCache: Boolean,
    isGrandChild: Boolean,
) {
    recommendRepository.getHomeRecommends(
        bannerOrder,
        gender,
        community,
        isReplace = isIgnoreCache,
        bonusCard = isGrandChild,
    )
        .onStart {
            // Runs before the repository flow starts, ahead of any result.
            onRecommendCollected(isGrandChild)
        }
        .onCompletion {
            // Sits before catch, so it still receives the failure cause, or null when the flow
            // ends normally.
            onFetchComplete(isGrandChild, it)
        }
        .catch {
            // Catches upstream errors only, not ones thrown inside the collect block below.
            onFetchError(it)
        }
        .collect { homeRecommends ->
            Timber.d("Recommend compose fetchHomeRecommends collect")
            // A non-null pair of new coupon and badge flag triggers the quick menu lookup; with no
            // pair, quickMenuData stays null.
            val withCoupon = newCouponWithFlag.value
            val quickMenuData =
                if (withCoupon != null) {
                    findQuickMenuWithCoupon(
                        oldHomeRecommendSections = homeRecommends.homeRecommendComponentItems,
                        newCoupon = withCoupon.first,
                        showCouponBadge = withCoupon.second
                    )
                } else {
                    null
                }
            mutableUiState.update { it.setResult(gender, homeRecommends, quickMenuData) }

            // Only a fetch that merges into the cache sends the gacha event and stores the activity
            // type.
            if (isIgnoreCache) {
                offerWallAnimationFlag.value = true
            } else {
                dailyBonusGachaEvents.emit(true)
                // Set activity type
                LineManga.getInstance().memberActivityType = homeRecommends.activityType
                offerWallAnimationFlag.value = true
            }
        }

    // Starts only after the home flow ends, since collect suspends until then; its own errors are
    // just logged.
    bootPerformanceRepository.sendBootPerformance()
        .catch { Timber.e(it) }
        .collect()
}
