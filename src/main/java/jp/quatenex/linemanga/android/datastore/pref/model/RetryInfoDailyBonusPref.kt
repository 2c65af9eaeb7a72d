/*
 * Serializable retry record that names an ad network and creative; both are nullable, and the
 * error timestamp defaults to zero.
 */
package jp.quatenex.linemanga.android.datastore.pref.model

import kotlinx.serialization.Serializable

@Serializable
data class RetryInfoDailyBonusPref(
    val adNetworkName: String? = null,
    val adCreativeId: String? = null,
    val errorTimestamp: Long = 0
)
