/*
 * Single-flag serializable preference; isPlayed stays false when absent from stored data.
 */
package jp.quatenex.linemanga.android.datastore.pref.model

import kotlinx.serialization.Serializable

@Serializable
data class ChargeBoostFloatingAnimationPref(
    val isPlayed: Boolean = false,
)
