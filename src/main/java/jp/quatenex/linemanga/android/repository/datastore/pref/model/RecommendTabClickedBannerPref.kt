/*
 * Serializable holder of two lists of clicked-banner records and an expiry span; the span's
 * default of 2,592,000,000 ms is too large for an Int, hence the Long literal.
 */
package jp.quatenex.linemanga.android.repository.datastore.pref.model

import kotlinx.serialization.Serializable

@Serializable
data class RecommendTabClickedBannerPref(
    val clickedBannerTempList: List<ClickedBannerPref> = emptyList(),
    val clickedBannerList: List<ClickedBannerPref> = emptyList(),
    val clickedBannerExpireTimeMs: Long = 30 * 86400_000L, // 30 days
)
