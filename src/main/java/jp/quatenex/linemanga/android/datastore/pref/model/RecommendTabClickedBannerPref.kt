/*
 * Serializable preference that holds clicked banners and an expiry span in milliseconds; the
 * default span is 30 × 86,400,000 ms.
 */
package jp.quatenex.linemanga.android.datastore.pref.model

import kotlinx.serialization.Serializable

@Serializable
data class RecommendTabClickedBannerPref(
    val clickedBannerList: List<ClickedBannerPref> = emptyList(),
    val clickedBannerExpireTimeMs: Long = 2_592_000_000L // 30日
)
