/*
 * Pairs a nullable ad network name and creative id for a reward error.
 */
package jp.quatenex.linemanga.android.data

data class DailyBonusGachaRewardError(
    val networkName: String?,
    val creativeId: String?
)
