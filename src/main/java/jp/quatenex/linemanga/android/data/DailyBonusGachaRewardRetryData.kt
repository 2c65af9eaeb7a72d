/*
 * Bundles a retry URL with optional ad network and creative ids, both defaulting to null.
 */
package jp.quatenex.linemanga.android.data

data class DailyBonusGachaRewardRetryData(
    val url: String,
    val adNetworkName: String? = null,
    val adCreativeId: String? = null
)
