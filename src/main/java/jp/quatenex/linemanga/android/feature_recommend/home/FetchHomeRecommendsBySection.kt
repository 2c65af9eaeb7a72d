/*
 * Refetches only the given section types for the home tab, using the current home-tab gender and
 * the member activity type held in the UI state or, failing that, the one from
 * appProviderToRecommend. Each emitted result goes into the UI state with any quick menu coupon
 * data. When the flow ends, the loading state becomes LOADED, and a failure also queues an error
 * event.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

import jp.quatenex.linemanga.android.data.GenderContentFilters
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendViewModel2.HomeRecommendListEvent
import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendViewModel2.HomeRecommendListLoadingState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.update
import timber.log.Timber

	internal suspend fun HomeRecommendViewModel2.fetchHomeRecommendsBySection(
		sectionTypes: List<SectionType>
	) {
		// first() takes the current gender emission and suspends until one exists.
		val gender =
			genderContentFilterRepository.observeGender(GenderContentFilters.TAB_HOME_RECOMMEND).first()
		val community =
			mutableUiState.value.memberActivityType
				?: appProviderToRecommend.getMemberActivityType()
		recommendRepository.getHomeRecommends(
			sections = bannerOrder,
			genderType = gender,
			memberActivityType = community,
			acceptSectionType = sectionTypes,
		)
		.onCompletion {
			Timber.d("Recommend compose fetchHomeRecommends with section complete or cancel")
			// Runs on success, failure and cancellation alike.
			mutableUiState.update {
				it.copy(
					loadingState = HomeRecommendListLoadingState.LOADED,
				)
			}
		}
		.catch { t ->
			mutableUiState.update {
				it.copy(
					events = it.events.addEvent(HomeRecommendListEvent.ErrorCanNotHandling(t)),
				)
			}
		}
		.collect { homeRecommends ->
			Timber.d("Recommend compose fetchHomeRecommends with section collect")
			val withCoupon = newCouponWithFlag.value
			// Null when there is no coupon pair.
			val quickMenuData = withCoupon?.let {
				findQuickMenuWithCoupon(
					oldHomeRecommendSections = homeRecommends.homeRecommendComponentItems,
					newCoupon = withCoupon.first,
					showCouponBadge = withCoupon.second
				)
			}
			mutableUiState.update { it.setResult(gender, homeRecommends, quickMenuData) }
		}
	}
