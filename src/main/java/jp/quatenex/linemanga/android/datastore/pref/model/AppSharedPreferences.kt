/*
 * Holds one serializable snapshot of app preferences: nested per-feature preference objects, two
 * boolean flags, a free-form string map and an optional timestamp. Each property has a default, so
 * kotlinx.serialization fills any field missing from stored data with it.
 */
package jp.quatenex.linemanga.android.datastore.pref.model

import kotlinx.serialization.Serializable

/**
 * With no arguments the constructor gives the all-default state: nested prefs built with their
 * defaults, flags false, map empty, lastCheckDate null.
 */
@Serializable
data class AppSharedPreferences(
    val recommendTabClickedBannerPref: RecommendTabClickedBannerPref = RecommendTabClickedBannerPref(),
    val chargeBoostFloatingAnimationPref: ChargeBoostFloatingAnimationPref = ChargeBoostFloatingAnimationPref(),
    val genderContentFiltersPref: GenderContentFiltersPref = GenderContentFiltersPref(),
    val searchGenderFilterPref: SearchGenderFilterPref = SearchGenderFilterPref(),
    val savedPurchasedBookshelfTagPref: SavedPurchasedBookshelfTagPref = SavedPurchasedBookshelfTagPref(),
    val dynamicConfigCachePref: DynamicConfigCachePref = DynamicConfigCachePref(),
    val splashMediaWatchedStatePref: SplashMediaStatePref = SplashMediaStatePref(),
    val userEventPref: UserEventPref = UserEventPref(),
    val movieRewardPref: MovieRewardPref = MovieRewardPref(),
    val showRegisterPinLockEnabled: Boolean = false,
    val showRegisterPinLockFlag: Boolean = false,
    val keyValues: Map<String, String> = emptyMap(),
    val lastCheckDate: Long? = null,
)
