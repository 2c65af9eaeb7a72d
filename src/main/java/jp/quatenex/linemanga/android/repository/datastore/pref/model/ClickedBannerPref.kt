/*
 * Serializable record of one clicked banner's id and its expiry timestamp.
 */
package jp.quatenex.linemanga.android.repository.datastore.pref.model

import kotlinx.serialization.Serializable

@Serializable
data class ClickedBannerPref(var bannerId: String = "", val expiredTimestamp: Long = 0)
