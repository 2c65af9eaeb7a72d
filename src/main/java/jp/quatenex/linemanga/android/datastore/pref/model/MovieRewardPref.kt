/*
 * Serializable preference that groups two retry lists, one for video rewards and one for daily
 * bonuses; both default to empty.
 */
package jp.quatenex.linemanga.android.datastore.pref.model

import kotlinx.serialization.Serializable

@Serializable
data class MovieRewardPref(
    val retryInfoVideoRewardList: List<RetryInfoVideoRewardPref> = emptyList(),
    val retryInfoDailyBonusList: List<RetryInfoDailyBonusPref> = emptyList()
)
