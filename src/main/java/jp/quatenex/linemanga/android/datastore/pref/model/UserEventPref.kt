/*
 * Serializable preference model with one flag, which is false when the stored data leaves it out.
 */
package jp.quatenex.linemanga.android.datastore.pref.model

import kotlinx.serialization.Serializable

@Serializable
data class UserEventPref(
    val isFirstCoinPurchased: Boolean = false,
)
