/*
 * Serializable record of a failed video reward: reward type, product and book ids, optional ad
 * details, and the error time.
 */
package jp.quatenex.linemanga.android.datastore.pref.model

import kotlinx.serialization.Serializable

@Serializable
data class RetryInfoVideoRewardPref(
    val rewardTypeValue : String = "",
    val productId : String = "",
    val bookId : String = "",
    val adNetworkName : String? = null,
    val adCreativeId : String? = null,
    val errorTimestamp : Long = 0, // timestamp
)
