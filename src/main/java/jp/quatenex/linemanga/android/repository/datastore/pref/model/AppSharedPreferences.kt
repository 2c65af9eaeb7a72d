/*
 * Serializable root of the app's stored preferences, grouping one preference object per feature,
 * each built from its own defaults.
 */
package jp.quatenex.linemanga.android.repository.datastore.pref.model

import kotlinx.serialization.Serializable

/**
 * Fields absent from decoded data take these defaults.
 */
@Serializable
data class AppSharedPreferences(
    /* おすすめタブのバナーをクリックしたり */
    val recommendTabClickedBannerPref: RecommendTabClickedBannerPref = RecommendTabClickedBannerPref(),
    val chargeBoostFloatingAnimationPref: ChargeBoostFloatingAnimationPref = ChargeBoostFloatingAnimationPref(),
)
